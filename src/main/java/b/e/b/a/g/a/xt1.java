/*
 * Invokes f with a null receiver and b_4's a value, caches the List<Long> result, and hands a
 * two-element result to e.e and e.f.
 */
package b.e.b.a.g.a;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class xt1 extends hu1 {

    public List<Long> i = null;

    public xt1(us1 versions, String method, String name, k30.b_2 cachedMethods, int minApi) {
        super(versions, method, name, cachedMethods, minApi, 31);
    }

    @Override    public final void a() throws IllegalAccessException, InvocationTargetException {
        // Both values are reset to -1 first, so they stay -1 when the result is null or does not
        // hold exactly two entries.
        this.e.e(-1L);
        this.e.f(-1L);
        // A null result leaves i null, so the next call invokes f again.
        if (this.i == null) {
            this.i = (List) this.f.invoke(null, this.b_4.a);
        }
        List<Long> range = this.i;
        if (range != null && range.size() == 2) {
            synchronized (this.e) {
                this.e.e(this.i.get(0).longValue());
                this.e.f(this.i.get(1).longValue());
                return;
            }
        }
    }
}
