/*
 * Sets two values on builder e to -1, invokes the reflected static method f with b_4.a, and writes
 * the first two ints of the returned array back onto e. A third int other than Integer.MIN_VALUE
 * goes into the k30 message field zzgw, together with presence bit 0x200000.
 */
package b.e.b.a.g.a;

import java.lang.reflect.InvocationTargetException;

public final class kt1 extends hu1 {

    public kt1(us1 creationTime, String packageName,
               String sessionId, k30.b_2 apiResponse, int k) {
        super(creationTime, packageName, sessionId,
                apiResponse, k,5);
    }

    @Override
    public void a() throws IllegalAccessException,
            InvocationTargetException {
        this.e.a(-1L);
        this.e.b(-1L);
        int[] callResult = (int[]) f.invoke(null, this.b_4.a);
        // The writes happen while holding e's monitor, so code locking on e sees either all of
        // them or none.
        synchronized (this.e) {
            this.e.a(callResult[0]);
            this.e.b(callResult[1]);
            // Integer.MIN_VALUE marks the third result as absent, in which case zzgw and its bit
            // stay untouched.
            if (callResult[2] != Integer.MIN_VALUE) {
                yn1.a_2 builder = this.e;
                long value = callResult[2];
                // store the third value in the message and set its presence bit
                if (builder.d) {
                    builder.h();
                    builder.d = false;
                }
                k30 message = (k30) builder.c;
                message.zzex |= 0x200000;
                message.zzgw = value;
            }
        }
    }
}
