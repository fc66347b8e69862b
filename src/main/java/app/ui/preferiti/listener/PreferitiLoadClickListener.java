package app.ui.preferiti.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.content.Intent;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

/**
 * Opens ManualeActivity on the chosen favourite after logging an event and collapsing the sheet.
 * The favourite index goes in the int extra "position", so that key must match the one the
 * receiving activity reads.
 */
public class PreferitiLoadClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiLoadClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("PreferitiActivity_load_favourite");

		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		Intent intent = new Intent(activity, ManualeActivity.class);
		// selectedPosition is read at click time, so it reflects the row the sheet was opened for.
		intent.putExtra("position", activity.selectedPosition);
		activity.startActivity(intent);
	}
}
