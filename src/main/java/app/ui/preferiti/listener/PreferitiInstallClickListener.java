package app.ui.preferiti.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

/**
 * Install button for the favourites bottom sheet. It logs an analytics event, collapses the sheet,
 * and starts an InstallPackTask with the current selectedPosition, which is captured by value when
 * the task is built.
 */
public class PreferitiInstallClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiInstallClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("PreferitiActivity_install_favourite");
		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		activity.new InstallPackTask(activity.selectedPosition).execute();
	}
}
