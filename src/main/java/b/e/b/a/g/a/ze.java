/*
 * Binder interface with no methods beyond IInterface.
 */
package b.e.b.a.g.a;

import android.os.IInterface;

public interface ze extends IInterface {
}
