/*
 * Dialog click listener that does nothing, whichever dialog raised the click and whichever button
 * was pressed.
 */
package app.ui.home.listener;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.activity.home.MainActivity;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {

	public NoOpDialogClickListener(MainActivity mainActivity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
