/*
 * Collects ad loader settings: the setters fill request d and handler holder e. d1() snapshots e
 * through e.a(), writes the present handler codes and the custom keys onto d, fills d.b with a
 * default if it is unset, and builds a jt0 from the context, listener, request, snapshot and
 * callback f.
 */
package b.e.b.a.g.a;

import android.content.Context;

import java.util.ArrayList;

public final class kt0 extends c72 {
    public u62 f;
    public final vr c;

    public final u51 d = new u51();

    public final va0 e = new va0();
    public final Context b_4;

    public kt0(vr adListener, Context context, String adUnitId) {
        c = adListener;
        d.d = adUnitId;
        this.b_4 = context;
    }

    @Override
    public void a(u62 callback) {
        this.f = callback;
    }

    @Override
    public void b(t72 token) {
        d.c = token;
    }

    @Override
    public y62 d1() {
        ta0 adsConfig = e.a();
        u51 request = d;
        ArrayList<String> list = new ArrayList<>();
        // Each present entry adds its code as a string in the fixed order 6, 1, 2, 3, 7; for
        // example, a snapshot with only a and e set yields ["1", "7"].
        if (adsConfig.c != null) {
            list.add(Integer.toString(6));
        }
        if (adsConfig.a != null) {
            list.add(Integer.toString(1));
        }
        if (adsConfig.b != null) {
            list.add(Integer.toString(2));
        }
        // Code 3 depends on the count f.d being positive rather than on a null check.
        if (adsConfig.f.d > 0) {
            list.add(Integer.toString(3));
        }
        if (adsConfig.e != null) {
            list.add(Integer.toString(7));
        }
        request.g = list;
        u51 keysRequest = d;
        // Copies the first f.d keys obtained through f.c(i) into h, so a count of zero leaves h as
        // an empty list.
        ArrayList arrayList = new ArrayList(adsConfig.f.d);
        for (int i = 0; i < adsConfig.f.d; i++) {
            arrayList.add(adsConfig.f.c(i));
        }
        keysRequest.h = arrayList;
        // The default applies only when no earlier a(x2, a62) call has set d.b.
        if (d.b == null) {
            d.b = a62.e();
        }
        // f is whatever a(u62) stored last, and stays null if that method was never called.
        return new jt0(b_4, c, this.d, adsConfig, f);
    }

    @Override
    public void a(j2 appEventListener) {
        e.b = appEventListener;
    }

    @Override
    public void a(y2 onCustomRenderedAdLoadedListener) {
        e.c = onCustomRenderedAdLoadedListener;
    }

    @Override
    public void a(k2 adListener) {
        e.a = adListener;
    }

    /**
     * Both listeners are stored under the same key str, one in e.f and one in e.g.
     */
    @Override
    public void a(String str, q2 onAppInstallAdLoadedListener, p2 onContentAdLoadedListener) {
        va0 adHandlers = this.e;
        adHandlers.f.put(str, onAppInstallAdLoadedListener);
        adHandlers.g.put(str, onContentAdLoadedListener);
    }

    @Override
    public void a(d1 adManagerAdViewOptions) {
        this.d.i = adManagerAdViewOptions;
    }

    @Override
    public void a(a6 nativeAdOptions) {
        this.d.n = nativeAdOptions;
        // Unlike the g6 overload, which only stores its argument on e, this one also replaces d.e
        // with a new ca2(false, true, false).
        this.d.e = new ca2(false, true, false);
    }

    @Override
    public void a(g6 nativeAdOptions) {
        e.e = nativeAdOptions;
    }

    @Override
    public void a(x2 unifiedAdListener, a62 pdfRendererData) {
        e.d = unifiedAdListener;
        d.b = pdfRendererData;
    }

    @Override
    public void a(b.e.b.a.a.q.j publisherAdViewOptions) {
        d.a(publisherAdViewOptions);
    }
}
