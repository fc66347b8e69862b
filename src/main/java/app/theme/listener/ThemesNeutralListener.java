/*
 * Dialog button handler that only dismisses the dialog; the themes activity passed to the
 * constructor is not kept.
 */
package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ThemesActivity;

public class ThemesNeutralListener implements DialogInterface.OnClickListener {

	public ThemesNeutralListener(ThemesActivity activity){
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
