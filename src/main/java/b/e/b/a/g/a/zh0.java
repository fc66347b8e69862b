/*
 * Provider that builds a new wh0 from one gi0 and one ni0 value on each get.
 */
package b.e.b.a.g.a;

public final class zh0 implements is1 {
    public final ss1<gi0> a;
    public final ss1<ni0> b;
    public zh0(ss1<gi0> firstProvider,
                         ss1<ni0> secondProvider) {
        this.a = firstProvider;
        this.b = secondProvider;
    }
    @Override
    public final Object get() {
        // Both providers are read again on each call, gi0 first and then ni0.
        final gi0 provider = a.get();
        final ni0 provider2 = b.get();
        return new wh0(
                provider,
                provider2);
    }
}
