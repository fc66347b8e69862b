/*
 * Deletes the pack picked in the import screen's bottom sheet. It logs an analytics event,
 * collapses the sheet, and removes the path at packPaths[selectedPosition]. It then reports the
 * result in a snackbar and reloads the list only when the delete succeeds.
 */
package app.ui.importgallery.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

import java.io.File;
import java.io.IOException;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class ImportaDaGalleriaDeleteClickListener implements View.OnClickListener {
	public final ImportaDaGalleriaActivity activity;

	public ImportaDaGalleriaDeleteClickListener(ImportaDaGalleriaActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("ImportaDaGalleriaActivity_delete_pack");

		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		int position = activity.selectedPosition;

		// selectedPosition must be a valid index into packPaths. Otherwise the lookup throws after
		// the sheet has already been collapsed.
		String path = activity.packPaths[position];

		try {
			// forceDelete also removes directories with their contents, and it throws IOException
			// when the path is missing or cannot be removed.
			org.apache.commons.io.FileUtils.forceDelete(new File(path));
		} catch (IOException io) {
			io.printStackTrace();
			Snackbar.make(activity.coordinatorLayout, R.string.delete_failed, Snackbar.LENGTH_LONG).show();
			// Returning here skips refreshList, so after a failure the list still shows the pack.
			return;
		}

		Snackbar.make(activity.coordinatorLayout, R.string.icon_pack_deleted, Snackbar.LENGTH_LONG).show();

		activity.refreshList();
	}
}
