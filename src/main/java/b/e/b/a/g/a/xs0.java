/*
 * Provider whose get() builds a new ts0 on every call from the current values of its Context and
 * f80 providers.
 */
package b.e.b.a.g.a;

import android.content.Context;

public final class xs0 implements is1 {

    public final ss1<Context> a;

    public final ss1<f80> b;

    public xs0(ss1<Context> contextProvider, ss1<f80> configProvider) {
        super();
        this.a = contextProvider;
        this.b = configProvider;
    }

    @Override    public final Object get() {
        return new ts0((Context)this.a.get(), (f80)this.b.get());
    }
}
