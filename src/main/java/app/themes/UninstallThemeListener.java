/*
 * Click handler for the uninstall button of one theme card: logs an analytics event with the
 * theme's name, then asks the system to uninstall that theme's package.
 */
package app.themes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class UninstallThemeListener implements View.OnClickListener
{
	public final ThemeListAdapter owner;
	public final int position;

	public UninstallThemeListener(ThemeListAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Analytics.logEventWithAttribute("ShowCaseActivity_uninstall_theme", "theme_name",owner.themes.get(position).name);

		// ACTION_DELETE takes a package: Uri; for example, package name com.example.theme becomes
		// package:com.example.theme.
		Uri packageUri = Uri.parse("package:" + owner.themes.get(position).packageName);
		Intent uninstallIntent =
			new Intent(Intent.ACTION_DELETE, packageUri);
		owner.context.startActivity(uninstallIntent);
	}

}
