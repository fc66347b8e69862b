package com.dalrevio.iconpackgenerator.utilities.review;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;
import com.dalrevio.iconpackgenerator.utilities.sharedpreferences.SharedPreferencesKeysEnum;
import com.dalrevio.iconpackgenerator.utilities.sharedpreferences.SharedPreferencesUtility;

public class ReviewUtils {
    /**
     * The number of recorded operations needed before the review prompt may appear.
     */
    private static int minOperazioni = 10;

    /**
     * Shows the review request once the stored operation count reaches minOperazioni, unless the
     * user already chose to review or declined.
     */
    public static void askForReview (Context context) {
        try {
            // Once true, this flag stops all further prompts.
            boolean recensioneRichiesta = SharedPreferencesUtility.getBoolean(context, SharedPreferencesKeysEnum.REVIEW_ASKED, false);

            if (!recensioneRichiesta) {
                // This count is only read here; it is increased elsewhere.
                int recensioneCount = SharedPreferencesUtility.getInt(context, SharedPreferencesKeysEnum.REVIEW_OPERATIONS_COUNT, 0);

                if (recensioneCount >= minOperazioni) {
                    Analytics.logEventWithParam("recensione_richiesta", "tipo", "mostrato_dialog");

                    new AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.reviewUtils_dialog_title))
                            .setIcon(R.mipmap.ic_launcher)
                            .setMessage(context.getString(R.string.reviewUtils_dialog_message))
                            .setPositiveButton(context.getString(R.string.reviewUtils_dialog_ok_button), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Analytics.logEventWithParam("recensione_richiesta", "tipo", "premuto_lascia_recensione");
                                    // The flag is set before opening the store, so it stays set
                                    // even if starting the activity fails.
                                    SharedPreferencesUtility.putBoolean(context, SharedPreferencesKeysEnum.REVIEW_ASKED, true);

                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.google_play_app_link)));

                                    context.startActivity(i);
                                }
                            })
                            .setNeutralButton(context.getString(R.string.reviewUtils_dialog_later_button), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // "Later" leaves the flag unset, so the dialog comes back on
                                    // the next call while the count stays at or above the
                                    // threshold.
                                    Analytics.logEventWithParam("recensione_richiesta", "tipo", "premuto_più_tardi");
                                }
                            })
                            .setNegativeButton(context.getString(R.string.reviewUtils_dialog_no_thanks), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Analytics.logEventWithParam("recensione_richiesta", "tipo", "premuto_no_grazie");
                                    // Declining is stored like reviewing, so the user is never
                                    // asked again.
                                    SharedPreferencesUtility.putBoolean(context, SharedPreferencesKeysEnum.REVIEW_ASKED, true);

                                }
                            })
                            .show();
                }
            }
        } catch (Exception ex) {

        }
    }
}
