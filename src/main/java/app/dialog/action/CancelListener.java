/*
 * Click handler that cancels the dialog it was given each time the view it is attached to is
 * clicked.
 */
package app.dialog.action;

import android.app.AlertDialog;
import android.view.View;

public final class CancelListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public CancelListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
