/*
 * Runnable that gets the activity from a LoadTask, asks its packManager to create the folders, and
 * only then refreshes the pack list.
 */
package app.ui.importgallery.listener;

import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

public class ImportaDaGalleriaRefreshRunnable implements Runnable {
	public final ImportaDaGalleriaActivity.LoadTask task;

	public ImportaDaGalleriaRefreshRunnable(ImportaDaGalleriaActivity.LoadTask task) {this.task = task;}

	@Override
	public void run() {
		ImportaDaGalleriaActivity activity = task.activity;
		activity.packManager.createFolders();
		activity.refreshList();
	}
}
