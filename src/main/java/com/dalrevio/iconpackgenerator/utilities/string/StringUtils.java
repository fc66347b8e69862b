/*
 * Static text helpers: a null-or-blank check used by the update and news code, and rendering of an
 * HTML string into a TextView with clickable links.
 */
package com.dalrevio.iconpackgenerator.utilities.string;

import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.xml.sax.XMLReader;

public class StringUtils {

    /**
     * Trims first, so a string of only spaces counts as empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static void setHtmlString(TextView textView, String string) {
        // API 24 and up take the mode flag, and legacy mode matches the one-argument call used
        // below. Both branches then enable link clicks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY), null);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            textView.setText(Html.fromHtml(string));
            textView.setMovementMethod(LinkMovementMethod.getInstance());

        }
    }

    /**
     * Turns list tags into plain text: a closing ul adds a newline, and each opening li starts a
     * new line with a tab and a bullet. For example, <ul><li>A</li></ul> gives "\n\t•A\n".
     */
    private static class UlTagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag,
                              Editable output, XMLReader xmlReader) {
            if (tag.equals("ul") && !opening) output.append("\n");
            if (tag.equals("li") && opening) output.append("\n\t•");

        }
    }
}
