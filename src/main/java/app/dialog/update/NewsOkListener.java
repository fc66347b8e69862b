package app.dialog.update;

import android.content.DialogInterface;

import b.e.b.a.d.o.e_2;

/**
 * Records an analytics event when the news dialog's OK button is pressed.
 */
public class NewsOkListener implements DialogInterface.OnClickListener {

    /**
     * The argument is accepted but not kept.
     */
    public NewsOkListener(NewsInfo ainfo) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        e_2.e("app_news_ok_pressed");
    }
}
