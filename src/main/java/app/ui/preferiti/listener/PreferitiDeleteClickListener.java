package app.ui.preferiti.listener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import android.os.Environment;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

/**
 * Removes the selected favourite. It drops the entry at selectedPosition from the array that
 * packManager returns, wraps what remains as a "Favourites" object, and overwrites favourites.txt
 * under IconPackGenerator/favourites on external storage. The list is refreshed only after the
 * write succeeds.
 */
public class PreferitiDeleteClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiDeleteClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		Analytics.logEvent("PreferitiActivity_delete_favourite");

		activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

		int position = activity.selectedPosition;
		JSONArray favourites = activity.packManager.getFavourites();

		File file = new File(Environment.getExternalStorageDirectory() + "/IconPackGenerator/favourites/favourites.txt");
		// Removing an entry shifts the later entries down by one. For example, deleting index 1
		// from three entries leaves the old index 2 at index 1.
		favourites.remove(position);
		JSONObject content = new JSONObject();
		try {
			content.put("Favourites", favourites);
			// writeStringToFile replaces the whole file and creates any missing parent folders.
			org.apache.commons.io.FileUtils.writeStringToFile(file, content.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Snackbar.make(activity.coordinatorLayout, R.string.delete_failed, Snackbar.LENGTH_LONG).show();
			return;
		}

		activity.refreshList();

		Snackbar.make(activity.coordinatorLayout, R.string.icon_pack_deleted, Snackbar.LENGTH_LONG).show();
	}
}
