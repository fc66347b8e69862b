/*
 * OK-button handler for the news dialog that only logs an event. The NewsInfo passed to its
 * constructor is ignored.
 */
package app.dialog.update;

import android.content.DialogInterface;

import com.dalrevio.iconpackgenerator.utilities.crashlytics.Analytics;

public class NewsOkListener implements DialogInterface.OnClickListener {

    public NewsOkListener(NewsInfo info) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logEvent("app_news_ok_pressed");
    }
}
