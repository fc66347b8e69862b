/*
 * Dialog button handler that starts the theme mixer from the themes activity and then dismisses
 * the dialog.
 */
package app.theme.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrevio.iconpackgenerator.activity.temi.ThemeMixerActivity;
import com.dalrevio.iconpackgenerator.activity.temi.ThemesActivity;

public class ThemesOpenMixerListener implements DialogInterface.OnClickListener {

	public final ThemesActivity activity;
	public ThemesOpenMixerListener(ThemesActivity themesActivity){
		this.activity=themesActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent myIntent=new Intent(this.activity, ThemeMixerActivity.class);
		this.activity.startActivity(myIntent); 
		// startActivity returns before the mixer opens, so the dialog closes while the new screen
		// is being launched.
		dialog.dismiss();
	}
}
