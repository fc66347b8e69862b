/*
 * Runnable that shows the given message as a long toast three times in a row on the activity.
 */
package app.ui.importgallery.listener;

import android.widget.Toast;

import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

public class ImportaDaGalleriaToastRunnable implements Runnable {
	public final ImportaDaGalleriaActivity activity;
	public final String message;

	public ImportaDaGalleriaToastRunnable(ImportaDaGalleriaActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// Toast.makeText needs a thread with a Looper, so this runnable should run on the UI
		// thread, for instance through runOnUiThread.
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
