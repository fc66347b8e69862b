/*
 * Builds a dependency graph. The constructor turns the modules passed in, the parent vs and
 * earlier fields into provider fields, so the order of its statements follows the dependencies.
 * Groups of single providers are collected through rs1 builders into set providers, and each set
 * feeds one aggregate provider, such as f, l, o, y, C, G, K, P and S. The overridden methods only
 * read from these fields. They therefore depend on the constructor having run to its end,
 * including the final step that completes g0.
 */
package b.e.b.a.g.a;

import android.view.View;

import java.util.Set;

public final class xs extends na0 {

    /**
     * Parent graph. Its fields (E, o, a1, l, l0, d2 and those under l2), and the static vs
     * accessors that take it, supply what this graph does not build.
     */
    public final vs n0;

    public final i00 a = new i00();

    /**
     * Built from adModule first because most providers below take it as an argument; assigning it
     * later would pass null to them.
     */
    public ss1<h51> b_4;

    public ss1 c;

    public ss1<n60<d20>> d;

    public ss1<Set<n60<d20>>> e;

    public ss1<g20> f;

    public ss1<o51> g;

    public ss1<View> h;

    public ss1<zu> i;

    public ss1<n60<r10>> j;

    public ss1<Set<n60<r10>>> k;

    public ss1<n20> l;

    public ss1<n60<p52>> m;

    public ss1<Set<n60<p52>>> n;

    public ss1<q10> o;

    public ss1<yh0> p;

    public ss1<n60<e20>> q;

    public ss1<nt0> r;

    public ss1<n60<w30>> s;

    public ss1<Set<n60<w30>>> t;

    public ss1<r30> u;

    public ss1<n60<e20>> v;

    public ss1<n60<e20>> w;

    public ss1<Set<n60<e20>>> x;

    public ss1<z10> y;

    public ss1<v60> z;

    public ss1<n60<s60>> A;

    public ss1<Set<n60<s60>>> B;

    public ss1<r60> C;

    public ss1<n60<x20>> D;

    public ss1<n60<x20>> E;

    public ss1<Set<n60<x20>>> F;

    public ss1<w20> G;

    public ss1<hz> H;

    public ss1<n60<b.e.b.a.a.u.a.p>> I;

    public ss1<Set<n60<b.e.b.a.a.u.a.p>>> J;

    public ss1<f30> K;

    public ss1<la0> L;

    public ss1<ze0> M;

    public ss1<n60<b.e.b.a.a.n.a_2>> N;

    public ss1<Set<n60<b.e.b.a.a.n.a_2>>> O;

    public ss1<b70> P;

    public ss1<n60<l40>> Q;

    public ss1<Set<n60<l40>>> R;

    public ss1<k40> S;

    public ss1<String> T;

    public ss1<m10> U;

    public ss1<my> V;

    public ss1<aa> W;

    public ss1<ba> X;

    public ss1<ha> Y;

    public ss1<bc0> Z;

    public ss1<ua0> a0;

    public ss1<qa0> b0;

    public ss1<sb0> c0;

    public ss1<y90> d0;

    public ss1<ga0> e0;

    public ss1<ib0> f0;

    public ss1<aa0> g0;

    public ss1<ce0> h0;

    public ss1<ae0> i0;

    public ss1<fe0> j0;

    public ss1<wd0> k0;

    public ss1<ee0> l0;

    public ss1<qg> m0;

    public xs(vs parent, dz adModule, ya0 viewModule, dc0 delegateModule, ts extraModule) {
        super();
        this.n0 = parent;
        this.b_4 = new cz(adModule);
        // c feeds both d and D, and each of them is paired with the shared a.
        this.c = js1.a(new w00(this.n0.E, this.b_4, this.n0.l2.N));
        this.d = js1.a(new m00(this.a, this.c));
        // The two counts given to ps1.a match the providers added next: one to a and two to b_4.
        // Every builder below follows the same pattern.
        rs1 adCacheSet = ps1.a(1, 2);
        adCacheSet.b_4.add(vs.f(this.n0));
        adCacheSet.b_4.add(vs.e(this.n0));
        adCacheSet.a.add(this.d);
        // The finished set provider becomes the only input of f, which a() returns.
        this.e = adCacheSet.a();
        this.f = js1.a(new j20(this.e));
        this.g = new ez(adModule);
        this.h = bb0.a(viewModule);
        this.i = js1.a(cv.a(this.n0.o, this.g, this.b_4, this.n0.a1, this.h, this.n0.l2.x));
        // b81.a is passed as the second argument to many of these wrappers, here and below.
        this.j = new c00(this.i, (ss1) b81.a);
        rs1 signalSet = ps1.a(2, 2);
        signalSet.a.add(vs.i(this.n0));
        signalSet.b_4.add(vs.h(this.n0));
        signalSet.b_4.add(vs.g(this.n0));
        signalSet.a.add(this.j);
        this.k = signalSet.a();
        this.l = js1.a(new s20(this.k));
        this.m = new zz(this.i, (ss1) b81.a);
        rs1 eventSet = ps1.a(3, 2);
        eventSet.a.add(vs.m(this.n0));
        eventSet.a.add(vs.l(this.n0));
        eventSet.b_4.add(vs.k(this.n0));
        eventSet.b_4.add(vs.j(this.n0));
        eventSet.a.add(this.m);
        this.n = eventSet.a();
        this.o = js1.a(new s10(this.n));
        // p is built once from this parent source and reused by q in the observer set and by Q in
        // the metric set.
        ss1 requestSource = vs.n(this.n0);
        this.p = js1.a(new bi0(requestSource, this.n0.l2.q, this.b_4, this.n0.o));
        this.q = js1.a(new j00(this.p, (ss1) b81.a));
        this.r = js1.a(xa0.a());
        this.s = za0.a(this.r, (ss1) b81.a);
        rs1 pingSet = ps1.a(1, 1);
        pingSet.b_4.add(vs.o(this.n0));
        pingSet.a.add(this.s);
        this.t = pingSet.a();
        this.u = js1.a(new t30(this.t, this.b_4));
        this.v = new mz(this.u, (ss1) b81.a);
        this.w = new b00(this.i, (ss1) b81.a);
        // Besides four parent providers, this set takes q (from p), v (from u) and w (from i), so
        // y aggregates inputs from three local paths.
        rs1 observerSet = ps1.a(5, 2);
        observerSet.a.add(vs.s(this.n0));
        observerSet.a.add(vs.r(this.n0));
        observerSet.b_4.add(vs.q(this.n0));
        observerSet.b_4.add(vs.p(this.n0));
        observerSet.a.add(this.q);
        observerSet.a.add(this.v);
        observerSet.a.add(this.w);
        this.x = observerSet.a();
        this.y = js1.a(new b20(this.x));
        this.z = js1.a(new u60(this.b_4, this.n0.a1));
        this.A = new a00(this.z, (ss1) b81.a);
        rs1 recordSet = ps1.a(1, 1);
        recordSet.b_4.add(vs.t(this.n0));
        recordSet.a.add(this.A);
        this.B = recordSet.a();
        this.C = js1.a(new t60(this.B));
        this.D = js1.a(new l00(this.a, this.c));
        this.E = new e00(this.i, (ss1) b81.a);
        // Six providers go to a (four parent accessors, D and E) and three parent accessors go to
        // b_4. The result feeds G, which V, d() and e() all use.
        rs1 taskSet = ps1.a(6, 3);
        taskSet.a.add(vs.A(this.n0));
        taskSet.a.add(vs.z(this.n0));
        taskSet.a.add(vs.y(this.n0));
        taskSet.b_4.add(vs.x(this.n0));
        taskSet.b_4.add(vs.w(this.n0));
        taskSet.b_4.add(vs.v(this.n0));
        taskSet.a.add(vs.u(this.n0));
        taskSet.a.add(this.D);
        taskSet.a.add(this.E);
        this.F = taskSet.a();
        this.G = js1.a(new y20(this.F));
        // H is derived from l, the signal aggregate, and then feeds I.
        this.H = js1.a(new gz(this.l));
        this.I = new h00(this.a, this.H);
        rs1 stateSet = ps1.a(1, 1);
        stateSet.b_4.add(vs.a(this.n0));
        stateSet.a.add(this.I);
        this.J = stateSet.a();
        this.K = js1.a(new s30(this.J));
        this.L = eb0.a(viewModule);
        this.M = new ye0(this.L);
        this.N = new jc0(delegateModule, this.M, this.n0.l2.c);
        rs1 uiEventSet = ps1.a(1, 1);
        uiEventSet.b_4.add(vs.b(this.n0));
        uiEventSet.a.add(this.N);
        this.O = uiEventSet.a();
        this.P = js1.a(new g70(this.O));
        this.Q = js1.a(new k00(this.p, (ss1) b81.a));
        // Nothing goes to b_4 here, so R contains only Q.
        rs1 metricSet = ps1.a(1, 0);
        metricSet.a.add(this.Q);
        this.R = metricSet.a();
        this.S = js1.a(new m40(this.R));
        this.T = new fz(adModule);
        this.U = new l10(this.b_4, this.T);
        // V is one of the inputs of g0's delegate, so it must exist before the last statement
        // runs.
        this.V = d00.a(this.g, this.b_4, this.f, this.G, vs.c(this.n0), this.U);
        this.W = new fc0(delegateModule);
        this.X = new ic0(delegateModule);
        this.Y = new kc0(delegateModule);
        this.Z = js1.a(new ec0(this.W, this.X, this.Y, this.y, this.o, this.n0.E, this.b_4, this.n0.l2.j, this.n0.l));
        this.a0 = new gc0(delegateModule, this.Z);
        this.b0 = js1.a(new sa0(this.b_4));
        this.c0 = new hc0(delegateModule);
        this.d0 = ba0.a(this.L);
        this.e0 = js1.a(ja0.a(this.d0));
        ss1 loaderSource = vs.d(this.n0);
        this.f0 = mb0.a(loaderSource, this.n0.l, this.b0, this.L, this.c0, this.n0.l2.c, (ss1) b81.a, this.e0);
        // g0's delegate needs h0 to l0, and each of those takes g0, so this empty hs1 breaks that
        // cycle.
        this.g0 = new hs1<>();
        this.h0 = js1.a(be0.a(this.T, this.g0, this.L));
        this.i0 = js1.a(zd0.a(this.T, this.g0, this.L));
        this.j0 = js1.a(ie0.a(this.T, this.g0, this.L));
        this.k0 = js1.a(xd0.a(this.g0, this.L));
        this.l0 = js1.a(ge0.a(this.n0.o, this.L, this.f0, this.g0));
        this.m0 = cb0.a(viewModule, this.n0.o, this.n0.l);
        // g0 is created empty above so the providers before can refer to it; its delegate is set last
        hs1.a(this.g0, js1.a(ha0.a(this.V, this.n0.l2.c, this.L, this.a0, this.f0, this.b0, this.n0.l0, this.h0, this.i0, this.j0, this.k0, this.l0, this.m0, this.n0.l2.x, this.n0.l2.j, this.n0.o, this.e0, this.r)));
    }

    @Override    public final g20 a() {
        return (g20)this.f.get();
    }

    @Override    public final q10 b() {
        return (q10)this.o.get();
    }

    @Override    public final z10 c() {
        return (z10)this.y.get();
    }

    /**
     * d() and e() each create a new object on every call from the same eight provider values in
     * the same order; only the result type differs.
     */
    @Override    public final as0 d() {
        return new as0(this.o.get(), this.y.get(), this.l.get(), this.G.get(), this.n0.d2.get(), this.K.get(), this.P.get(), this.S.get());
    }

    @Override    public final ur0 e() {
        return new ur0(this.o.get(), this.y.get(), this.l.get(), this.G.get(), this.n0.d2.get(), this.K.get(), this.P.get(), this.S.get());
    }

    /**
     * Reads through g0, which works only because the constructor's last statement gave it a
     * delegate.
     */
    @Override    public final aa0 f() {
        return (aa0)this.g0.get();
    }
}
