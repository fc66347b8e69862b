/*
 * Dialog button handler that calls initialize on the showcase activity; it does not call dismiss
 * on the dialog itself.
 */
package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ShowcaseActivity;

public class ShowcaseResetListener implements DialogInterface.OnClickListener {

	public final ShowcaseActivity activity;
	public ShowcaseResetListener(ShowcaseActivity showcaseActivity){
		this.activity=showcaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.initialize();
	}
}
