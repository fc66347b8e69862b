/*
 * Remind-later handler of the review prompt. It only logs the press and, unlike the other two
 * handlers, leaves REVIEW_ASKED unset.
 */
package app.dialog.review;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public final class RemindLaterListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEventWithAttribute("recensione_richiesta", "tipo", "premuto_pi\u00f9_tardi");
    }
}
