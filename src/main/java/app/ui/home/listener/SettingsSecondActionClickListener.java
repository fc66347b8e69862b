/*
 * Click listener that keeps its SettingsActivity and, on any click of the view it is attached to,
 * passes it to the static openPrivacyPolicy helper.
 */
package app.ui.home.listener;

import android.view.View;

import com.dalrevio.iconpackgenerator.activity.home.SettingsActivity;

public class SettingsSecondActionClickListener implements View.OnClickListener {

	public final SettingsActivity activity;

	public SettingsSecondActionClickListener(SettingsActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View view) {
		SettingsActivity.openPrivacyPolicy(activity);
	}
}
