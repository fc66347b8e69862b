/*
 * Decline handler of the review prompt. It logs the press and sets REVIEW_ASKED, the same flag
 * LeaveReviewListener sets, so both answers leave the same stored state.
 */
package app.dialog.review;

import android.content.Context;
import android.content.DialogInterface;

import app.prefs.PrefKey;
import app.prefs.Prefs;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public final class NoThanksListener implements DialogInterface.OnClickListener {
    public final Context context;

    public NoThanksListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEventWithAttribute("recensione_richiesta", "tipo", "premuto_no_grazie");
        Prefs.putBoolean(context, PrefKey.REVIEW_ASKED, true);
    }
}
