package app.ui.preferiti.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dalrevio.iconpackgenerator.R;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import b.e.b.a.d.o.e_2;

public class PreferitiDeleteClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiDeleteClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		e_2.e("PreferitiActivity_delete_favourite");

		activity.bottomSheetBehavior.c(4);

		int position = activity.selectedPosition;
		// Position indexes this array; it must match the order in which the list is shown.
		JSONArray favourites = activity.packManager.getFavourites();

		File file = new File(b.a.a.a.a_2.a(new StringBuilder(), "/IconPackGenerator/favourites/favourites.txt"));
		// The entry is removed from the array in memory before the file is rewritten with the
		// remaining favourites.
		favourites.remove(position);
		JSONObject content = new JSONObject();
		try {
			// The remaining list is stored under the "Favourites" key, replacing the file's whole
			// content.
			content.put("Favourites", favourites);
			h.a.a.a.b_2.a(file, content.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		activity.refreshList();

		Snackbar.make(activity.coordinatorLayout, R.string.icon_pack_deleted, Snackbar.LENGTH_LONG).h();
	}
}
