/*
 * Click handler that asks the system to open a URL with ACTION_VIEW and then cancels the dialog.
 * If no activity can be started for that URL, it shows a long toast with the
 * urlUtils_cant_open_url string instead.
 */
package app.dialog.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.dalrevio.iconpackgenerator.R;

public final class OpenUrlListener implements View.OnClickListener {

    public final Context context;
    public final String url;
    public final AlertDialog dialog;

    public OpenUrlListener(Context context, String url, AlertDialog dialog) {
        this.context = context;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any exception is caught here and reported to the user, including
        // ActivityNotFoundException when nothing handles the URI, so the click never crashes.
        try {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
            ));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    context,
                    context.getString(R.string.urlUtils_cant_open_url),
                    Toast.LENGTH_LONG
            ).show();
        }

        // Runs after both success and failure, so the dialog always closes.
        dialog.cancel();
    }
}
