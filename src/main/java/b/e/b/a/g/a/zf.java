/*
 * Binder proxy implementing ag; it passes the IBinder and its interface descriptor to pu1.
 */
package b.e.b.a.g.a;

import android.os.IBinder;

public final class zf extends pu1 implements ag {
    public zf(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
    }
}
