/*
 * Shows a news dialog once per installed app version. checkNews reads the installed version code
 * and compares it with the one stored under APP_NEWS_SHOWN. On a mismatch it stores the new code,
 * logs an analytics event and shows a non-cancelable dialog built from the three strings given to
 * the constructor. The factory method only calls the constructor, and the context and dialog
 * strings are the only state.
 */
package com.dalrevio.iconpackgenerator.utilities.appupdate;

import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import app.dialog.update.NewsInfo;
import app.dialog.update.NewsOkListener;
import app.prefs.PrefKey;
import app.prefs.Prefs;
import com.dalrevio.iconpackgenerator.utilities.string.StringUtils;

public class AppNewsUtils {
    private Context context;
    private String dialogTitle;
    private String dialogMessage;
    private String dialogOk;

    public AppNewsUtils(Context context, String dialogTitle, String dialogMessage, String dialogOk) {
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.dialogOk = dialogOk;
    }

    public static AppNewsUtils AppNewsUtilsFactory(Context context, String dialogTitle, String dialogMessage, String dialogOk) {
        return new AppNewsUtils(context, dialogTitle, dialogMessage, dialogOk);
    }

    public void checkNews() {
        try {
            // A null, empty or whitespace-only message skips the whole check, so nothing is stored
            // and the news stays pending for a later call that has text.
            if (!StringUtils.isNullOrEmpty(dialogMessage)) {
                long appVersionCode;
                // API 28 and up read the long version code; older releases fall back to the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
                else
                    appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

                long appNewsShown = Prefs.getLong(context, PrefKey.APP_NEWS_SHOWN, 0L);

                // Any difference counts, including a downgrade, and the default 0 makes a first
                // run show the dialog.
                if (appNewsShown != appVersionCode) {
                    // Stored before the dialog is built, so the dialog is offered at most once per
                    // version even if showing it fails.
                    Prefs.putLong(context, PrefKey.APP_NEWS_SHOWN, appVersionCode);

                    Analytics.logEvent("app_news_dialog_shown");

                    new AlertDialog.Builder(context)
                            .setTitle(dialogTitle)
                            .setMessage(dialogMessage)
                            .setCancelable(false)
                            .setPositiveButton(dialogOk, new NewsOkListener(new NewsInfo(context, dialogTitle, dialogMessage, null)))
                            .show();

                }
            }
        } catch (Exception ex) {
            // Any exception from the version lookup, preferences or dialog is caught here and
            // reported with its message instead of being thrown to the caller.
            Analytics.logEventWithAttribute("issue_app_news", "exception", ex.getMessage());
        }
    }
}
