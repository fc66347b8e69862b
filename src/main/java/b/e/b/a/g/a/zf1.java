/*
 * Key manager for the AesCtrKey type URL, built on ci1 keys and di1 formats. Instance checks run
 * through am1 and the IV check below.
 */
package b.e.b.a.g.a;

import java.security.GeneralSecurityException;

public final class zf1 extends af1 {
    public zf1() {
        super(ci1.class, new yf1(wl1.class));
    }

    @Override
    public final String a() {
        return "type.googleapis.com/google.crypto.tink.AesCtrKey";
    }

    public static void a(gi1 params) {
        // The accepted IV size range is 12 to 16 inclusive, so 11 and 17 are both rejected.
        if (params.j() < 12 || params.j() > 16) {
            // checked exception thrown without a throws clause
            throw sneakyThrow(new GeneralSecurityException("invalid IV size"));
        }
    }

    @Override
    public final rj1.b_2 b() {
        return rj1.b_2.SYMMETRIC;
    }

    @Override
    public final void a(ep1 message) throws GeneralSecurityException {
        ci1 key = (ci1) message;
        // Order of checks: am1.b on j(), then am1.a on the byte size of k(), then the IV rule on
        // l().
        am1.b(key.j());
        am1.a(key.k().size());
        a(key.l());
    }

    @Override
    public final ep1 a(qm1 serialized) {
        mn1 extensions = mn1.a();
        // Parses with ci1's default instance and the mn1 value from mn1.a().
        return (ci1) yn1.a(ci1.zzhgw, serialized, extensions);
    }

    @Override
    public final ze1<di1, ci1> d() {
        // Returns a new bg1 bound to this manager for the di1 format type.
        return new bg1(this, di1.class);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
