/*
 * Leave-review handler of the review prompt. It logs the press, sets REVIEW_ASKED so the request
 * counts as answered, and opens the google_play_app_link resource with ACTION_VIEW.
 */
package app.dialog.review;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.prefs.PrefKey;
import app.prefs.Prefs;
import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

import com.dalrevio.iconpackgenerator.R;

public final class LeaveReviewListener implements DialogInterface.OnClickListener {
    public final Context context;

    public LeaveReviewListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEventWithAttribute("recensione_richiesta", "tipo", "premuto_lascia_recensione");
        // Written before startActivity, so the flag is already applied even if opening the link
        // throws.
        Prefs.putBoolean(context, PrefKey.REVIEW_ASKED, true);

        Intent browserIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(context.getString(R.string.google_play_app_link))
        );
        context.startActivity(browserIntent);
    }
}
