package app.ui.preferiti.listener;

import android.view.View;

import com.dalrevio.iconpackgenerator.activity.preferiti.PreferitiActivity;

import b.e.b.a.d.o.e_2;

public class PreferitiInstallClickListener implements View.OnClickListener {
	public final PreferitiActivity activity;

	public PreferitiInstallClickListener(PreferitiActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		e_2.e("PreferitiActivity_install_favourite");
		activity.bottomSheetBehavior.c(4);
		// The selected position is captured when the click happens and passed into the install
		// task.
		activity.new InstallFavouriteTask(activity.selectedPosition).execute();
	}
}
