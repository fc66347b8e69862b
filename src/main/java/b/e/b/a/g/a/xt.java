/*
 * Provider whose get() builds a new st on every call, reading its eight dependency providers in
 * constructor order and passing their values straight through.
 */
package b.e.b.a.g.a;

import android.content.Context;

public final class xt implements is1 {

    public final ss1<Context> a;

    public final ss1<el> b;

    public final ss1<uo0> c;

    public final ss1<ln0<x51, vo0>> d;

    public final ss1<ys0> e;

    public final ss1<dj0> f;

    public final ss1<tg> g;

    public final ss1<jg0> h;

    public xt(ss1<Context> contextProvider, ss1<el> elProvider, ss1<uo0> uoProvider, ss1<ln0<x51, vo0>> lnProvider, ss1<ys0> ysProvider, ss1<dj0> djProvider, ss1<tg> tgProvider, ss1<jg0> jgProvider) {
        super();
        this.a = contextProvider;
        this.b = elProvider;
        this.c = uoProvider;
        this.d = lnProvider;
        this.e = ysProvider;
        this.f = djProvider;
        this.g = tgProvider;
        this.h = jgProvider;
    }

    /**
     * Each call asks every dependency provider again and keeps nothing, so any reuse of values is
     * up to those providers.
     */
    @Override    public final Object get() {
        return new st((Context)this.a.get(), (el)this.b.get(), (uo0)this.c.get(), (ln0)this.d.get(), (ys0)this.e.get(), (dj0)this.f.get(), (tg)this.g.get(), (jg0)this.h.get());
    }
}
