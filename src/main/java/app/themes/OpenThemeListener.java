/*
 * Click handler for the open button of one ThemeListAdapter card: logs an analytics event with the
 * theme's name, then starts ThemeViewActivity with the theme's name and package name as the "name"
 * and "package" extras.
 */
package app.themes;

import android.content.Intent;
import android.view.View;

import com.dalrevio.iconpackgenerator.activity.temi.ThemeViewActivity;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class OpenThemeListener implements View.OnClickListener
{

	public final ThemeListAdapter owner;
	/**
	 * Index into owner.themes, which is looked up only at click time.
	 */
	public final int position;

	public OpenThemeListener(ThemeListAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Analytics.logEventWithAttribute("ShowCaseActivity_open_theme", "theme_name",owner.themes.get(position).name);

		Intent intent = new Intent(owner.context, ThemeViewActivity.class);
		intent.putExtra("name", owner.themes.get(position).name);
		intent.putExtra("package", owner.themes.get(position).packageName);
		owner.context.startActivity(intent);
	}
}
