/*
 * Prompts the user to update when Firebase Remote Config names a newer version code than the
 * installed one. checkUpdate sets an empty default for the key and starts an asynchronous fetch.
 * On success it activates the values and passes a positive parsed code to controlUpdateStatus.
 * That method checks the installed version code and a per-version "don't show again" preference.
 * It then shows a non-cancelable dialog whose buttons open the store link, suppress the prompt for
 * this installed version, or only log the refusal. The dialog strings are read when the dialog is
 * built, so setter calls count if they happen before the fetch completes.
 */
package com.dalrevio.iconpackgenerator.utilities.appupdate;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import app.prefs.PrefKey;
import app.prefs.Prefs;
import com.dalrevio.iconpackgenerator.utilities.string.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateUtils {
    /**
     * Passed to fetch as the cache expiration in seconds, so 900 means values fetched within the
     * last 15 minutes may be reused without a new network request.
     */
    private static int firebase_refresh_rate = 900;
    /**
     * Remote Config key whose value is the latest version code, held as a string.
     */
    private static String APP_VERSION_CODE_KEY = "app_version_code";

    private Context context;
    private String dialogTitle;
    private String dialogMessage;
    private String dialogOk;
    private String dialogCancel;
    private String dialogNeutral;


    public AppUpdateUtils(Context context, String dialogTitle, String dialogMessage, String dialogOk, String dialogCancel, String dialogNeutral) {
        this.context = context;
        this.dialogTitle = dialogTitle;
        this.dialogMessage = dialogMessage;
        this.dialogOk = dialogOk;
        this.dialogCancel = dialogCancel;
        this.dialogNeutral = dialogNeutral;
    }

    public static AppUpdateUtils AppUpdateUtilsFactory(Context context, String dialogTitle, String dialogMessage, String dialogOk, String dialogCancel, String dialogNeutral) {
        return new AppUpdateUtils(context, dialogTitle, dialogMessage, dialogOk, dialogCancel, dialogNeutral);
    }

    public void checkUpdate() {
        try {
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            Map<String, Object> firebaseDefaultMap = new HashMap<>();
            // With an empty default, getString returns "" until a real value has been fetched and
            // activated, and the isNullOrEmpty check below then ends the flow.
            firebaseDefaultMap.put(APP_VERSION_CODE_KEY, "");

            firebaseRemoteConfig.setDefaults(firebaseDefaultMap);
            // The try block covers only setup and the fetch call; the listener runs later, when
            // the fetch task completes.
            firebaseRemoteConfig.fetch(firebase_refresh_rate).
                    addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // A failed fetch does nothing, so no prompt is shown.
                            if (task.isSuccessful()) {
                                // Fetched values take effect only once activated, so this must
                                // come before getString.
                                firebaseRemoteConfig.activateFetched();

                                String appVersionString = firebaseRemoteConfig.getString(APP_VERSION_CODE_KEY);

                                if (!StringUtils.isNullOrEmpty(appVersionString)) {
                                    // The remote value must be a decimal long, e.g. "42" gives 42;
                                    // zero or negative codes are ignored by the check below.
                                    long appVersionCode = Long.parseLong(appVersionString);

                                    if (appVersionCode > 0) {
                                        controlUpdateStatus(appVersionCode);
                                    }
                                }
                            }
                        }
                    });
        } catch (Exception ex) {
            Analytics.logEventWithAttribute("issue_app_update_1", "exception", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows the dialog only when the installed version is not suppressed and newVersionCode is
     * strictly greater. For example, with 40 installed, a remote 42 shows it and a remote 40 or 39
     * does not.
     */
    private void controlUpdateStatus(long newVersionCode) {
        try {
            long appVersionCode;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            else
                appVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;

            // Holds the installed version code at which the neutral button was pressed, or 0 if it
            // never was.
            long dontShowAgainVersionCode = Prefs.getLong(context, PrefKey.APP_UPDATE_DONT_SHOW_AGAIN, 0L);

            // Suppression lasts only while that same version is installed; after an update the
            // codes differ and prompting resumes.
            if (dontShowAgainVersionCode != appVersionCode) {
                if (newVersionCode > appVersionCode) {
                    Analytics.logEvent("app_update_dialog_shown");

                    // appVersionCode is assigned in two branches and is not effectively final, so
                    // this final copy lets the neutral-button listener capture it.
                    final long currentVersion = appVersionCode;
                    new AlertDialog.Builder(context)
                            .setTitle(dialogTitle)
                            .setMessage(dialogMessage)
                            .setCancelable(false)
                            .setPositiveButton(dialogOk, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Analytics.logEvent("app_update_aggiorna_pressed");

                                    // Opens the URL from the app_link string resource in whatever
                                    // app handles ACTION_VIEW for it.
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.app_link)));

                                    context.startActivity(i);
                                }
                            })
                            .setNeutralButton(dialogNeutral, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Analytics.logEvent("app_update_non_mostrare_piu_pressed");

                                    // Stores the installed version, not the remote one, so the
                                    // prompt returns only once the installed version code changes.
                                    dontShowAgain(currentVersion);
                                }
                            })
                            .setNegativeButton(dialogCancel, new DialogInterface.OnClickListener() {
                                // Only logs; nothing is stored, so the next checkUpdate call can
                                // show the dialog again.
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Analytics.logEvent("app_update_no_grazie_pressed");

                                }
                            })
                            .show();
                }
            }
        } catch (Exception ex) {
            // Failures here, such as a failed package info lookup, are reported with their message
            // and printed instead of being thrown.
            Analytics.logEventWithAttribute("issue_app_update_2", "exception", ex.getMessage());
            ex.printStackTrace();
        }
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    /**
     * Takes effect only for dialogs built after this call; the same holds for the other setters.
     */
    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogMessage() {
        return dialogMessage;
    }

    public void setDialogMessage(String dialogMessage) {
        this.dialogMessage = dialogMessage;
    }

    public String getDialogOk() {
        return dialogOk;
    }

    public void setDialogOk(String dialogOk) {
        this.dialogOk = dialogOk;
    }

    public String getDialogCancel() {
        return dialogCancel;
    }

    public void setDialogCancel(String dialogCancel) {
        this.dialogCancel = dialogCancel;
    }

    public String getDialogNeutral() {
        return dialogNeutral;
    }

    public void setDialogNeutral(String dialogNeutral) {
        this.dialogNeutral = dialogNeutral;
    }

    /**
     * Written under APP_UPDATE_DONT_SHOW_AGAIN and read back by controlUpdateStatus.
     */
    private void dontShowAgain(long versionCode) {
        Prefs.putLong(context, PrefKey.APP_UPDATE_DONT_SHOW_AGAIN, versionCode);
    }
}
