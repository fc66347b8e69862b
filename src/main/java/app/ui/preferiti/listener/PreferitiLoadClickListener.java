package app.ui.preferiti.listener;

import android.content.Intent;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.manuale.ManualeActivity;
import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import b.e.b.a.d.o.e_2;

public class PreferitiLoadClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiLoadClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		e_2.e("PreferitiActivity_load_favourite");

		activity.bottomSheetBehavior.c(4);

		// The selected index is passed to the editor as the "position" extra, so it must match the
		// favourites order the editor reads.
		Intent intent = new Intent(activity, ManualeActivity.class);
		intent.putExtra("position", activity.selectedPosition);
		activity.startActivity(intent);
	}
}
