/*
 * Static setup that fills a with mk1.zzhky and registers managers with kf1 when the class is first
 * used.
 */
package b.e.b.a.g.a;

import java.security.GeneralSecurityException;

public final class zg1 {
    @Deprecated
    public static final mk1 a;

    static {
        new xg1();
        new wg1();
        a = mk1.zzhky;
        try {
            rf1.a();
            kf1.a(new wg1(), new xg1());
            kf1.a(new bh1());
            kf1.a(new ch1());
        } catch (GeneralSecurityException e) {
            // A registration failure becomes ExceptionInInitializerError, so the class cannot be
            // used afterwards.
            throw new ExceptionInInitializerError(e);
        }
    }
}
