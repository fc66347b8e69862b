/*
 * Close button for the gallery import screen's bottom sheet. A click only collapses the activity's
 * bottomSheetBehavior, and it leaves selectedPosition and the pack list as they are.
 */
package app.ui.importgallery.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

public class ImportaDaGalleriaCloseClickListener implements View.OnClickListener {
	public final ImportaDaGalleriaActivity activity;

	public ImportaDaGalleriaCloseClickListener(ImportaDaGalleriaActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}
}
