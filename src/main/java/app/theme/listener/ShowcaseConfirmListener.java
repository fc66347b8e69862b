package app.theme.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.temi.ShowcaseActivity;

/**
 * Dialog button that closes the dialog and checks the connection again.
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
