/*
 * Asks for a review once enough operations have been counted. askForReview reads a "review asked"
 * flag and an operation counter from preferences. When the flag is unset and the count reaches
 * minOperazioni, it logs an event and shows a dialog with leave-review, remind-later and no-thanks
 * buttons, each handled by its own listener. The method only reads both preferences, so each call
 * shows the dialog again until they change.
 */
package com.dalrevio.iconpackgenerator.utilities.review;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import app.dialog.review.LeaveReviewListener;
import app.dialog.review.NoThanksListener;
import app.dialog.review.RemindLaterListener;
import app.prefs.PrefKey;
import app.prefs.Prefs;

public class ReviewUtils {
    /**
     * Compared with >=, so a count of exactly 10 is enough.
     */
    private static int minOperazioni = 10;

    public static void askForReview (Context context) {
        try {
            boolean recensioneRichiesta = Prefs.getBoolean(context, PrefKey.REVIEW_ASKED, false);

            if (!recensioneRichiesta) {
                int recensioneCount = Prefs.getInt(context, PrefKey.REVIEW_OPERATIONS_COUNT, 0);

                // Below the threshold nothing happens and nothing is logged.
                if (recensioneCount >= minOperazioni) {
                    Analytics.logEventWithAttribute("recensione_richiesta", "tipo", "mostrato_dialog");

                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.reviewUtils_dialog_title))
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage(context.getString(R.string.reviewUtils_dialog_message))
                            .setPositiveButton(context.getString(R.string.reviewUtils_dialog_ok_button), new LeaveReviewListener(context))
                            .setNeutralButton(context.getString(R.string.reviewUtils_dialog_later_button), new RemindLaterListener())
                            .setNegativeButton(context.getString(R.string.reviewUtils_dialog_no_thanks), new NoThanksListener(context))
                            .show();
                }
            }
        } catch (Exception ex) {

        }
    }
}
