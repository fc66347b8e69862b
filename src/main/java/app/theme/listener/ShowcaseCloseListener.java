/*
 * Dialog button handler that dismisses the dialog and then finishes the showcase activity, so
 * closing the dialog also leaves that screen.
 */
package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ShowcaseActivity;

public class ShowcaseCloseListener implements DialogInterface.OnClickListener {

	public final ShowcaseActivity activity;
	public ShowcaseCloseListener(ShowcaseActivity showcaseActivity){
		this.activity=showcaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
