/*
 * When a View arrives through a(View), builds a result from the owner's d field together with the
 * three stored providers and hands it to the result callback; the other two callbacks do nothing.
 */
package b.e.b.a.g.a;

import android.view.View;

public final class ks0 implements b.e.b.a.a.u.f_2 {
    public final is0 e;
    public final nl a;
    public final o51 b;
    public final h51 c;
    public final qs0 d;

    public ks0(is0 owner, nl resultCallback, o51 deviceClockProvider, h51 deviceStatsEvolver, qs0 nativeAdRendererProvider) {
        this.e = owner;
        a = resultCallback;
        b = deviceClockProvider;
        this.c = deviceStatsEvolver;
        d = nativeAdRendererProvider;
    }

    @Override
    public final void a(View view) {
        // The cast requires e.d to hold a ts0, otherwise a ClassCastException is thrown.
        a.a(((ts0) e.d).a(b, c, view, d));
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b() {

    }
}
