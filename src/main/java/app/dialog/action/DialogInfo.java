/*
 * Plain mutable holder for the strings one dialog needs: a title, a message, labels for three
 * buttons, a footer and a link. Nothing here is checked for null, and ShareListener builds its
 * share text from the title.
 */
package app.dialog.action;

public class DialogInfo {
    public String title;
    public String message;
    public String positiveLabel;
    public String negativeLabel;
    public String neutralLabel;
    public String footer;
    public String link;

    public DialogInfo(String title, String message, String positiveLabel, String negativeLabel, String neutralLabel, String footer, String link) {
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.neutralLabel = neutralLabel;
        this.footer = footer;
        this.link = link;
    }
}
