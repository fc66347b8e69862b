/*
 * Impression listener that sends an "onSdkImpression" event to one of the ad's j6 targets.
 */
package b.e.b.a.g.a;

public final class zb0 implements e20 {
    public final la0 b;
    public final qa0 c;
    public zb0(la0 ad, qa0 config) {
        this.b = ad;
        this.c = config;
    }
    @Override
    public final void l() {
        // Nothing is sent when the ad's v() is null.
        if (b.v() == null) return;
        j6 target = b.u();
        j6 fallback = b.t();
        // The nested branches reduce to using t() whenever u() is null.
        if (target == null) {
            if (fallback == null) {
                target = null;
            } else {
                target = fallback;
            }
        }
        // The event is sent only when the qa0 setting a() is true and a target exists.
        if (c.a() && target != null) {
            target.a("onSdkImpression", new a.f.a_2());
        }
    }
}
