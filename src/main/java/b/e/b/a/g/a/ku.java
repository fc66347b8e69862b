/*
 * Holds one shared gu instance, created when ku is initialized.
 */
package b.e.b.a.g.a;

public final class ku {

    public static final gu a = new gu();
}
