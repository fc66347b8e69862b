/*
 * Dialog button handler that only dismisses the dialog; the theme view activity passed in is not
 * kept.
 */
package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ThemeViewActivity;

public class ThemeViewDismissListener implements DialogInterface.OnClickListener {

	public ThemeViewDismissListener(ThemeViewActivity activity){
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
