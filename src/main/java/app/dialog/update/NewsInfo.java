/*
 * Mutable holder for a news dialog's context, title, message and link. NewsOkListener accepts one
 * but keeps none of it.
 */
package app.dialog.update;

import android.content.Context;

public class NewsInfo {
    public Context context;
    public String title;
    public String message;
    public String link;

    public NewsInfo(Context context, String title, String message, String link) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.link = link;
    }
}
