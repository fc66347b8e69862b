package app.ui.manuale.listener;

import android.widget.SeekBar;

import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;

/**
 * Mirrors the seek bar into the transparency label and otheroptions_transparency_percentage on
 * every change. updateImage runs only when the drag ends, so the preview is redrawn once per drag.
 */
public class ManualeTransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
	public final ManualeActivity activity;

	public ManualeTransparencySeekListener(ManualeActivity activity) {this.activity = activity;}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		this.activity.otheroptions_textTransparency.setText(this.activity.getResources().getString(R.string.transparency) + ": " + progress);
		// The value is stored as shown, so a progress of 40 is kept as 40 and the label ends with
		// ": 40".
		this.activity.otheroptions_transparency_percentage = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		this.activity.updateImage();
	}
}
