/*
 * Provider returning a new uh0 with three render-related l42 values on each get.
 */
package b.e.b.a.g.a;

import b.e.b.a.d.o.e_2;

public final class zg0 implements is1 {

    @Override
    public final Object get() {
        uh0 events = new uh0(
                l42.REQUEST_WILL_RENDER,
                l42.REQUEST_DID_RENDER,
                l42.REQUEST_FAILED_TO_RENDER);
        // e_2.c receives the value with the provider error text before it is returned.
        e_2.c(events, "Cannot return null from a non-@Nullable @Provides method");
        return events;
    }
}
