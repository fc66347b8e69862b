/*
 * Click listener that keeps its SettingsActivity and, on any click of the view it is attached to,
 * passes it to the static changeConsent helper.
 */
package app.ui.home.listener;

import android.view.View;

import com.dalrevio.iconpackgenerator.activity.home.SettingsActivity;

public class SettingsActionClickListener implements View.OnClickListener {

	public final SettingsActivity activity;

	public SettingsActionClickListener(SettingsActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		SettingsActivity.changeConsent(activity);
	}
}
