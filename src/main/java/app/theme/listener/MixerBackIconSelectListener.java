/*
 * Spinner handler for the background layer in the theme mixer. The chosen position selects a
 * package from the activity's themePackages. The icons for "iconback" are loaded from that
 * package, and addNoImageItem is then called for the same target.
 */
package app.theme.listener;

import android.view.View;
import android.widget.AdapterView;

import com.dalrevio.iconpackgenerator.activity.temi.ThemeMixerActivity;

public class MixerBackIconSelectListener implements AdapterView.OnItemSelectedListener {

	public final ThemeMixerActivity activity;
	public MixerBackIconSelectListener(ThemeMixerActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		 // The position must line up with the order of themePackages, or the wrong package is
		 // loaded.
		 String packageName = this.activity.themePackages.get(position);
		 this.activity.loadIconsFromPackage(packageName,"iconback");
		 this.activity.addNoImageItem("iconback");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
