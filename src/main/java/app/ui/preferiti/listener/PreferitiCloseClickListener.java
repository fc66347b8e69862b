/*
 * Close button for the favourites screen's bottom sheet. A click only collapses
 * bottomSheetBehavior, and it leaves the selection and the list as they are.
 */
package app.ui.preferiti.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

public class PreferitiCloseClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiCloseClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
	}
}
