/*
 * Callback that ignores its flag and calls the owner's a with the owner's own field c.
 */
package b.e.b.a.g.a;

public final class zc0 implements vq {
    public final kl a;
    public zc0(kl owner) {
        this.a = owner;
    }
    @Override
    public final void a(boolean isSuccess) {
        kl owner = this.a;
        owner.a(owner.c);
    }
}
