/*
 * Install button for the import screen's bottom sheet. It logs an analytics event, collapses the
 * sheet, and starts an InstallTask for the selected pack.
 */
package app.ui.importgallery.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class ImportaDaGalleriaInstallClickListener implements View.OnClickListener {
	public final ImportaDaGalleriaActivity activity;

	public ImportaDaGalleriaInstallClickListener(ImportaDaGalleriaActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("ImportaDaGalleriaActivity_install_pack");

		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		// activity.new builds the inner task bound to this activity. The int position is passed by
		// value, so later changes to selectedPosition do not reach this task.
		activity.new InstallTask(activity.selectedPosition).execute();
	}
}
