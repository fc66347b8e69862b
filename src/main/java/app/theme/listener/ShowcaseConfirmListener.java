package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ShowcaseActivity;

/**
 * Dialog button that closes the dialog before handing confirmation to the activity's static
 * confirm.
 */
public class ShowcaseConfirmListener implements DialogInterface.OnClickListener {

	public final ShowcaseActivity activity;
	public ShowcaseConfirmListener(ShowcaseActivity showcaseActivity){
		this.activity=showcaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.checkConnection();
	}
}
