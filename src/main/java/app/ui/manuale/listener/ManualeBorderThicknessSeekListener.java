/*
 * Keeps the border-thickness label and iconback_borderThickness in step with the seek bar on every
 * change. updateImage runs only when a drag ends, so the preview is redrawn once per drag.
 */
package app.ui.manuale.listener;

import android.widget.SeekBar;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;

public class ManualeBorderThicknessSeekListener implements SeekBar.OnSeekBarChangeListener {

	public final ManualeActivity activity;

	public ManualeBorderThicknessSeekListener(ManualeActivity activity) {this.activity = activity;}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.activity.iconback_textBorder.setText(this.activity.getResources().getString(R.string.border_thickness) + ": " + progress);
		// The raw progress is stored unchanged, so a progress of 7 makes the label read the
		// border_thickness string followed by ": 7".
		this.activity.iconback_borderThickness = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// A setProgress call from code fires onProgressChanged but not this method, so it updates
		// the value without redrawing.
		this.activity.updateImage();
	}
}
