/*
 * Provider factory that holds three providers and builds a new ae0 from one string, one aa0 and
 * one la0 on each get.
 */
package b.e.b.a.g.a;

public final class zd0 implements is1 {
    public final ss1<String> a;
    public final ss1<aa0> b;
    public final ss1<la0> c;
    public zd0(ss1<String> nameProvider,
                           ss1<aa0> settingsProvider,
                           ss1<la0> adProvider) {
        this.a = nameProvider;
        this.b = settingsProvider;
        this.c = adProvider;
    }
    public static zd0 a(ss1<String> nameProvider,
                                        ss1<aa0> settingsProvider,
                                        ss1<la0> adProvider) {
        // Static factory that forwards all three providers to the constructor unchanged.
        return new zd0(nameProvider, settingsProvider, adProvider);
    }
    
    @Override
    public final Object get() {
        // Each get reads every provider again, so the results can differ between calls.
        return new ae0(
                a.get(),
                b.get(),
                c.get());
    }
}
