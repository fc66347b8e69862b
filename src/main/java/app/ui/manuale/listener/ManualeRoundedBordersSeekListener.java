/*
 * Mirrors the seek bar into the rounded-borders label and iconback_radius on every change.
 * updateImage runs only when a drag ends, so the preview is redrawn once per drag.
 */
package app.ui.manuale.listener;

import android.widget.SeekBar;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;

public class ManualeRoundedBordersSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final ManualeActivity activity;

	public ManualeRoundedBordersSeekListener(ManualeActivity activity) {this.activity = activity;}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.activity.iconback_textRadius.setText(this.activity.getResources().getString(R.string.rounded_borders) + ": " + progress);
		// The raw progress is stored, so a progress of 12 sets iconback_radius to 12 and the label
		// ends with ": 12".
		this.activity.iconback_radius = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.activity.updateImage();
	}
}
