package app.ui.preferiti.listener;

import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

/**
 * Runnable that gets the activity from a FavouritesLoadTask, asks its packManager to create the
 * folders, and only then refreshes the favourites list.
 */
public class PreferitiRefreshRunnable implements Runnable {
	public final PreferitiActivity.FavouritesLoadTask task;

	public PreferitiRefreshRunnable(PreferitiActivity.FavouritesLoadTask task) {this.task = task;}

	@Override
	public void run() {
		PreferitiActivity activity = task.activity;
		activity.packManager.createFolders();
		activity.refreshList();
	}
}
