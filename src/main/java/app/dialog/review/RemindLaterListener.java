package app.dialog.review;

import android.content.DialogInterface;

import b.e.b.a.d.o.e_2;

/**
 * Logs the "later" choice; it writes no preference, so the prompt may be asked again.
 */
public final class RemindLaterListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        e_2.b("recensione_richiesta", "tipo", "premuto_pi\u00f9_tardi");
    }
}
