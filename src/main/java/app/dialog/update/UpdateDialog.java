/*
 * Decides whether to offer an app update and, if so, configures the prompt. The caller passes the
 * remote version code. The installed code comes from the package manager and is compared both with
 * the remote code and with the code stored under APP_UPDATE_DONT_SHOW_AGAIN in the same
 * preferences file Prefs writes to. The handler paired with positiveLabel opens the app_link
 * resource. The one stored in a_5.q saves the installed code so the check hides the prompt
 * afterwards. The one in a_5.n only passes an event name to e_2.e. Any exception along the way is
 * caught.
 */
package app.dialog.update;

import a.b.k.l;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.prefs.PrefKey;
import app.prefs.Prefs;
import b.e.b.a.d.o.e_2;

import com.dalrevio.iconpackgenerator.R;

public class UpdateDialog {

    public Context context;
    public String title;
    public String message;
    public String positiveLabel;
    public String negativeLabel;
    public String extraText;

    public UpdateDialog(Context context, String title, String message, String positiveLabel, String negativeLabel, String extraText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.extraText = extraText;
    }

    public final void showUpdateDialog(final long remoteVersionCode) {
        try {
            long currentVersionCode;
            // getLongVersionCode exists from API 28 (P). Older releases only have the int
            // versionCode field, which is widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            } else {
                currentVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            // Both conditions must hold. Example: stored 0 (key absent), installed 12, remote 13,
            // so it is shown. Stored 12 and installed 12, so it is skipped whatever the remote
            // says, until the installed code changes. Remote 12 or lower is also skipped.
            if (context.getSharedPreferences("IconPackGeneratorPreferences", Context.MODE_PRIVATE)
                    .getLong(PrefKey.APP_UPDATE_DONT_SHOW_AGAIN.toString(), 0L) != currentVersionCode &&
                    remoteVersionCode > currentVersionCode){
                {
                    e_2.e("app_update_dialog_shown");

                    l.a_2 builder = new l.a_2(context);
                    builder.a_5.f = title;
                    builder.a_5.h = message;
                    builder.a_5.r = false;
                    builder.a(positiveLabel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    e_2.e("app_update_aggiorna_pressed");
                                    Intent i = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(context.getString(R.string.app_link))
                                    );
                                    context.startActivity(i);
                                }
                            });
                    builder.a_5.o = extraText;
                    builder.a_5.q = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    e_2.e("app_update_non_mostrare_piu_pressed");
                                    // Saves the installed code, not the remote one. A later remote
                                    // release therefore does not reopen the prompt, and only a
                                    // change of the installed code does. This works because each
                                    // branch above assigns currentVersionCode exactly once, so the
                                    // anonymous class can capture it.
                                    Prefs.putLong(context, PrefKey.APP_UPDATE_DONT_SHOW_AGAIN, currentVersionCode);
                                }
                            };
                    builder.a_5.l = negativeLabel;
                    builder.a_5.n =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    e_2.e("app_update_no_grazie_pressed");
                                }
                            };
                    builder.b();
                }

            }
        } catch (Exception e) {
            // Reached, for example, when getPackageInfo throws NameNotFoundException. The message
            // is passed to e_2.b, the trace is printed, and b() is not called.
            e_2.b("issue_app_update_2", "exception", e.getMessage());
            e.printStackTrace();
        }
    }

}
