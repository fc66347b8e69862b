/*
 * Load callback: on success it calls a(null); on failure it wraps a new Exception through b_4 and
 * hands it to the static nl.a.
 */
package b.e.b.a.g.a;

public final class zf0 implements vq {
	public final nl a;
	public zf0(nl callback) {
		this.a = callback;
	}
	@Override
	public final void a(boolean isSuccess) {
		nl callback = this.a;
		if (isSuccess) {
			callback.a(null);
			return;
		}
		final Exception exc = new Exception("Ad Web View failed to load.");
		nl.a(callback.b_4.a(exc));
	}
}
