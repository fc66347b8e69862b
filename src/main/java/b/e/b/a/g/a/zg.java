/*
 * Hands the stored token to a client.
 */
package b.e.b.a.g.a;

public final class zg implements ih {
    public final String a;
    public zg(String token) {
        this.a = token;
    }
    @Override
    public final void a(pr client) {
        String str = a;
        ((g9) client).b.a.b(str);
    }
}
