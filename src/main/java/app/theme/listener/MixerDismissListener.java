/*
 * Dialog button handler that only dismisses the dialog; the mixer activity passed to the
 * constructor is not kept.
 */
package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ThemeMixerActivity;

public class MixerDismissListener implements DialogInterface.OnClickListener {

	public MixerDismissListener(ThemeMixerActivity activity){
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
