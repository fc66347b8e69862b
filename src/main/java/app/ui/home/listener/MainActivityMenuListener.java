/*
 * Sends clicks on navigation drawer items to MainActivity actions according to the item's
 * position, so the case numbers must stay in step with the order of the drawer's items. Most cases
 * call static MainActivity helpers with the activity.
 */
package app.ui.home.listener;

import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.dalrevio.iconpackgenerator.activity.home.MainActivity;

public class MainActivityMenuListener implements Drawer.OnDrawerItemClickListener {
	public final MainActivity activity;

	public MainActivityMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemClick(View itemView, int position, IDrawerItem item) {
		switch (position) {
			// Position 1 does nothing, and positions with no case, such as 2, 6 or anything above
			// 12, fall through silently.
			case 1:
				break;
			case 3:
				MainActivity.openIntro(activity);
				break;
			case 4:
				MainActivity.openFaqs(activity);
				break;
			case 5:
				MainActivity.openSettings(activity);
				break;
			case 7:
				MainActivity.sendEmail(activity);
				break;
			case 8:
				activity.openStayUpdated();
				break;
			case 9:
				MainActivity.openPlayStore(activity);
				break;
			case 10:
				MainActivity.shareApp(activity);
				break;
			case 11:
				MainActivity.openOtherApps(activity);
				break;
			case 12:
				MainActivity.openPrivacyPolicy(activity);
				break;
		}
		// Every position returns false, so the click is never reported as consumed.
		return false;
	}
}
