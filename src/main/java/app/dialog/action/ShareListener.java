/*
 * Click handler that opens the system share chooser with a plain-text message built from the
 * dialog's title and the given text, then cancels the dialog.
 */
package app.dialog.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ShareListener implements View.OnClickListener {

    public final DialogInfo info;
    public final String text;
    public final Context context;
    public final AlertDialog dialog;

    public ShareListener(DialogInfo info, String text, Context context, AlertDialog dialog) {
        this.info = info;
        this.text = text;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Null fields are joined as the text "null". Example: title "Pack A" and text "xyz" give
        // "Download Pack A: xyz".
        intent.putExtra(Intent.EXTRA_TEXT, "Download " + info.title + ": " + text);
        context.startActivity(Intent.createChooser(intent, "Share"));
        dialog.cancel();
    }
}
