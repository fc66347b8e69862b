/*
 * Binder interface declaring a single call, b, that takes one string.
 */
package b.e.b.a.g.a;

import android.os.IInterface;

public interface za extends IInterface {
    void b(String str);
}
