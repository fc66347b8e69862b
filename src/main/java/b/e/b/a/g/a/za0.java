/*
 * Provider that builds a new n60 from one nt0 and one Executor each time get is called.
 */
package b.e.b.a.g.a;

import b.e.b.a.d.o.e_2;

import java.util.concurrent.Executor;

public final class za0 implements is1 {
    public final ss1<nt0> a;
    public final ss1<Executor> b_4;
    public za0(ss1<nt0> source,
                                 ss1<Executor> executor) {
        this.a = source;
        this.b_4 = executor;
    }
    public static za0 a(
            ss1<nt0> source,
            ss1<Executor> executor) {
        // Static factory that only forwards both providers to the constructor.
        return new za0(source, executor);
    }
    @Override
    public final Object get() {
        n60 result = new n60(
                a.get(),
                b_4.get());
        // e_2.c receives the new object with the provider error text before it is returned.
        e_2.c(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
