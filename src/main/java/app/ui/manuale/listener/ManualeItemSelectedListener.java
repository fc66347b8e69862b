/*
 * Stores the spinner's selected position in iconback_spinner_direction and redraws the preview at
 * once. The stored value is the item index, so its meaning depends on the order of the spinner's
 * items.
 */
package app.ui.manuale.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;

public class ManualeItemSelectedListener implements AdapterView.OnItemSelectedListener {

	public final ManualeActivity activity;

	public ManualeItemSelectedListener(ManualeActivity activity) {this.activity = activity;}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		this.activity.iconback_spinner_direction = i;
		this.activity.updateImage();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
