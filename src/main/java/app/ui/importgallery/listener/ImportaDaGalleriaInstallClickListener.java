package app.ui.importgallery.listener;

import android.view.View;

import com.dalrevio.iconpackgenerator.activity.importadagalleria.ImportaDaGalleriaActivity;

import b.e.b.a.d.o.e_2;

public class ImportaDaGalleriaInstallClickListener implements View.OnClickListener {
	public final ImportaDaGalleriaActivity activity;

	public ImportaDaGalleriaInstallClickListener(ImportaDaGalleriaActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		e_2.e("ImportaDaGalleriaActivity_install_pack");

		// The sheet is closed before the task starts, so the install runs with the sheet already
		// dismissed.
		activity.bottomSheetBehavior.c(4);

		// The position is read now and handed to the task, so later selection changes do not
		// affect it.
		activity.new InstallTask(activity.selectedPosition).execute();
	}
}
