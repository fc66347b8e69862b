/*
 * Click handler for a showcase card's download button: logs an analytics event with the item's
 * name, then opens the item's packageName as a Uri.
 */
package app.themes;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class PlayStoreListener implements View.OnClickListener
{
	public final ShowcaseListAdapter owner;
	public final int position;

	public PlayStoreListener(ShowcaseListAdapter owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		Analytics.logEventWithAttribute("ShowCaseActivity_view_theme_on_playstore", "theme_name",owner.items.get(position).name);

		// packageName must be a Uri that some installed app can view, or startActivity throws
		// ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.items.get(position).packageName));
		owner.context.startActivity(intent);
	}

}
