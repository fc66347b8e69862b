/*
 * Dependency graph for one ad-loading scope. The constructor keeps the parent graph D0, the
 * per-request source c and the module source d, then initialize() builds every ss1 provider field,
 * feeding earlier fields and parent providers into later ones. Set providers are assembled with
 * ps1.a builders that mix parent and local contributions, and each set goes straight into the
 * provider built right after it (t into u, G into H, O into P, and so on). The accessors call
 * get() on these providers, while g() assembles its k70 by hand.
 */
package b.e.b.a.g.a;

import android.content.Context;
import android.view.View;

import b.e.b.a.d.o.e_2;

import java.util.Set;

import org.json.JSONObject;

public final class kt extends m70 {

    /**
     * Inline initializers run before the constructor body, so b_4, a, f and e already exist when
     * initialize() passes them to kg0, m00/l00/h00, n10 and f00.
     */
    public final hg0 b_4 = new hg0();
    public final dz c;
    public final i00 a = new i00();
    public final o10 f = new o10();

    /**
     * Parent graph; initialize() reads many of its providers directly and reaches shared ones
     * through its nested d2.
     */
    public final gt D0;

    /**
     * Module source passed to the static factories such as c80.a, a80.a and s70.a; g() also reads
     * its b_4 and a fields directly.
     */
    public final p70 d;
    public final g00 e = new g00();
    public ss1<h51> g;
    public ss1 h;
    public ss1<n60<d20>> i;
    public ss1<v8> j;
    public ss1<JSONObject> k;
    public ss1<e22> l;
    public ss1<iv> m;
    public ss1<bv> n;
    public ss1<lv> o;
    public ss1<Set<n60<d20>>> p;
    public ss1<mp> q;
    public ss1<fg0> r;
    public ss1<n60<d20>> s;
    public ss1<Set<n60<d20>>> t;
    public ss1<g20> u;
    public ss1<o51> v;
    public ss1<View> w;
    public ss1<zu> x;
    public ss1<n60<r10>> y;
    public ss1<yh0> z;
    public ss1<n60<e20>> A;
    public ss1<Set<n60<w30>>> B;
    public ss1<r30> C;
    public ss1<n60<e20>> D;
    public ss1<n60<e20>> E;
    public ss1<Set<n60<e20>>> F;
    public ss1<Set<n60<e20>>> G;
    public ss1<z10> H;
    public ss1<p80> I;
    public ss1<Set<n60<r10>>> J;
    public ss1<qg> K;
    public ss1<View> L;
    public ss1<t80> M;
    public ss1<n60<r10>> N;
    public ss1<Set<n60<r10>>> O;
    public ss1<n20> P;
    public ss1<n60<p52>> Q;
    public ss1<Set<n60<p52>>> R;
    public ss1<q10> S;
    public ss1<v60> T;
    public ss1<n60<s60>> U;
    public ss1<Set<n60<s60>>> V;
    public ss1<r60> W;
    public ss1<n60<x20>> X;
    public ss1<n60<x20>> Y;
    public ss1<n80> Z;
    public ss1<n60<x20>> a0;
    public ss1<n60<x20>> b0;
    public ss1<Set<n60<x20>>> c0;
    public ss1<w20> d0;
    public ss1<hz> e0;
    public ss1<n60<b.e.b.a.a.u.a.p>> f0;
    public ss1<Set<n60<b.e.b.a.a.u.a.p>>> g0;
    public ss1<n60<b.e.b.a.a.u.a.p>> h0;
    public ss1<Set<n60<b.e.b.a.a.u.a.p>>> i0;
    public ss1<f30> j0;
    public ss1<Set<n60<b.e.b.a.a.n.a_2>>> k0;
    public ss1<b70> l0;
    public ss1<n60<l40>> m0;
    public ss1<Set<n60<l40>>> n0;
    public ss1<k40> o0;
    public ss1<r80> p0;
    public ss1<Set<n60<g60>>> q0;
    public ss1<Set<n60<g60>>> r0;
    public ss1<j60> s0;
    public ss1<e80> t0;
    public ss1<Set<n60<i22>>> u0;
    public ss1<Set<n60<i22>>> v0;
    public ss1<m60> w0;
    public ss1<og> x0;
    public ss1<b.e.b.a.a.u.d_2> y0;
    public ss1<n60<h40>> z0;
    public ss1<Set<n60<h40>>> A0;
    public ss1<g40> B0;
    public ss1<sf0> C0;

    public kt(
            gt appGraph, dz dataSource, p70 moduleSource, ts entropyModule) {
        this.D0 = appGraph;
        this.c = dataSource;
        this.d = moduleSource;
        // Must follow the three assignments above, because initialize() passes c, d and D0 into
        // factories as it builds them.
        initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        // Order matters: each factory receives the current value of the fields it takes, so moving
        // a line above the assignment of a field it reads would pass null. g, for instance, is
        // read by h, k, l and many later providers.
        this.g = new cz(this.c);
        this.h = js1.a(new w00(this.D0.P, this.g, D0.d2.N));
        this.i = js1.a(new m00(a, this.h));
        this.j = js1.a(new qv(this.D0.d2.O));
        this.k = js1.a(new yv(this.g));
        this.l = js1.a(new rv(this.g, this.D0.d2.j, this.k, l80.a));
        this.m = js1.a(new hv(this.D0.k, this.l));
        // z71.a and b81.a are static instances cast to raw ss1; b81.a is the second argument of
        // most n60 factories below.
        this.n = js1.a(new pv(this.l, this.j, (ss1) z71.a));
        this.o =
                js1.a(mv.a(
                        this.j,
                        this.m,
                        this.D0.d2.c,
                        this.n,
                        this.D0.d2.g));
        this.p = js1.a(new tv(this.o, (ss1) b81.a, this.k));
        this.q = c80.a(this.d);
        this.r = new ig0(this.q);
        this.s = new kg0(this.b_4, this.r);
        // The two sizes passed to ps1.a equal the counts added afterwards: the first to
        // setBuilder.a and the second to setBuilder.b_4, here i and s against u1, v1 and p. Local
        // n60 providers go to a and local Set providers to b_4, so keep both numbers in step when
        // adding a contribution.
        rs1 setBuilder = ps1.a(2, 3);
        setBuilder.b_4.add(this.D0.u1);
        setBuilder.b_4.add(this.D0.v1);
        setBuilder.a.add(this.i);
        setBuilder.b_4.add(this.p);
        setBuilder.a.add(this.s);
        this.t = setBuilder.a();
        this.u = js1.a(new j20(this.t));
        this.v = new ez(this.c);
        this.w = a80.a(this.d);
        // x feeds y, E, Q and Y, each paired with b81.a, so those four contributions share one zu
        // provider.
        this.x = js1.a(cv.a(this.D0.k, this.v, this.g, gt.a(D0), this.w, this.D0.d2.x));
        this.y = new c00(this.x, (ss1) b81.a);
        this.z = js1.a(new bi0(this.D0.u, this.D0.d2.q, this.g, this.D0.k));
        this.A = js1.a(new j00(this.z, (ss1) b81.a));
        // The local is rebound to a new builder for each set, and no builder is touched again
        // after its a() call.
        setBuilder = ps1.a(0, 1);
        setBuilder.b_4.add(this.D0.F1);
        this.B = setBuilder.a();
        this.C = js1.a(new t30(this.B, this.g));
        this.D = new mz(this.C, (ss1) b81.a);
        this.E = new b00(this.x, (ss1) b81.a);
        this.F = js1.a(new ov(this.o, (ss1) b81.a, this.k));
        setBuilder = ps1.a(5, 3);
        setBuilder.a.add(this.D0.B1);
        setBuilder.a.add(this.D0.C1);
        setBuilder.b_4.add(this.D0.D1);
        setBuilder.b_4.add(this.D0.E1);
        setBuilder.a.add(this.A);
        setBuilder.a.add(this.D);
        setBuilder.a.add(this.E);
        setBuilder.b_4.add(this.F);
        this.G = setBuilder.a();
        this.H = js1.a(new b20(this.G));
        this.I = js1.a(s80.a(this.H, this.g));
        this.J = s70.a(this.d, this.I);
        this.K = x70.a(this.d, this.D0.k, gt.b(D0));
        this.L = q70.a(this.d);
        this.M = js1.a(w80.a(this.K, this.D0.k, this.D0.d2.t, this.L, j80.a));
        this.N = z70.a(this.d, this.M, (ss1) b81.a);
        setBuilder = ps1.a(4, 3);
        setBuilder.a.add(this.D0.w1);
        setBuilder.b_4.add(this.D0.x1);
        setBuilder.b_4.add(this.D0.y1);
        setBuilder.a.add(this.D0.A1);
        setBuilder.a.add(this.y);
        setBuilder.b_4.add(this.J);
        setBuilder.a.add(this.N);
        this.O = setBuilder.a();
        this.P = js1.a(new s20(this.O));
        this.Q = new zz(this.x, (ss1) b81.a);
        setBuilder = ps1.a(3, 2);
        setBuilder.a.add(this.D0.G1);
        setBuilder.a.add(this.D0.H1);
        setBuilder.b_4.add(this.D0.I1);
        setBuilder.b_4.add(this.D0.J1);
        setBuilder.a.add(this.Q);
        this.R = setBuilder.a();
        this.S = js1.a(new s10(this.R));
        this.T = js1.a(new u60(this.g, gt.a(D0)));
        this.U = new a00(this.T, (ss1) b81.a);
        setBuilder = ps1.a(1, 1);
        setBuilder.b_4.add(this.D0.K1);
        setBuilder.a.add(this.U);
        this.V = setBuilder.a();
        this.W = js1.a(new t60(this.V));
        this.X = js1.a(new l00(this.a, this.h));
        this.Y = new e00(this.x, (ss1) b81.a);
        this.Z = js1.a(q80.a(this.D0.k, this.q, this.g, this.D0.d2.j, j80.a));
        this.a0 = u70.a(this.d, this.Z);
        this.b0 = t70.a(this.d, this.D0.P, this.D0.d2.j, this.g, gt.b(D0));
        // c0 is the largest set: four parent and four local single contributions, plus three
        // parent set contributions.
        setBuilder = ps1.a(8, 3);
        setBuilder.a.add(this.D0.L1);
        setBuilder.a.add(this.D0.M1);
        setBuilder.a.add(this.D0.N1);
        setBuilder.b_4.add(this.D0.O1);
        setBuilder.b_4.add(this.D0.P1);
        setBuilder.b_4.add(this.D0.Q1);
        setBuilder.a.add(this.D0.R1);
        setBuilder.a.add(this.X);
        setBuilder.a.add(this.Y);
        setBuilder.a.add(this.a0);
        setBuilder.a.add(this.b0);
        this.c0 = setBuilder.a();
        this.d0 = js1.a(new y20(this.c0));
        this.e0 = js1.a(new gz(this.P));
        this.f0 = new h00(this.a, this.e0);
        this.g0 = js1.a(vv.a(this.o, (ss1) b81.a, this.k));
        this.h0 = w70.a(this.d, this.Z);
        setBuilder = ps1.a(2, 2);
        setBuilder.b_4.add(this.D0.W1);
        setBuilder.a.add(this.f0);
        setBuilder.b_4.add(this.g0);
        setBuilder.a.add(this.h0);
        this.i0 = setBuilder.a();
        this.j0 = js1.a(new s30(this.i0));
        setBuilder = ps1.a(0, 1);
        setBuilder.b_4.add(this.D0.X1);
        this.k0 = setBuilder.a();
        this.l0 = js1.a(new g70(this.k0));
        this.m0 = js1.a(new k00(this.z, (ss1) b81.a));
        setBuilder = ps1.a(1, 0);
        setBuilder.a.add(this.m0);
        this.n0 = setBuilder.a();
        this.o0 = js1.a(new m40(this.n0));
        // p0 reads u, so the set t built near the top also reaches s0 and t0 through q0 and r0.
        this.p0 = js1.a(u80.a(this.u));
        this.q0 = y70.a(this.p0);
        setBuilder = ps1.a(0, 1);
        setBuilder.b_4.add(this.q0);
        this.r0 = setBuilder.a();
        this.s0 = js1.a(k60.a(this.r0));
        this.t0 = js1.a(d80.a(this.j0, this.s0));
        this.u0 = js1.a(new sv(this.o, (ss1) b81.a, this.k));
        setBuilder = ps1.a(0, 2);
        setBuilder.b_4.add(this.D0.b2);
        setBuilder.b_4.add(this.u0);
        this.v0 = setBuilder.a();
        this.w0 = js1.a(new o60(this.D0.P, this.v0, this.g));
        this.x0 = js1.a(n10.a(this.f, this.D0.P, this.D0.d2.j, this.g, this.D0.d2.P));
        this.y0 = js1.a(new f00(this.e, this.D0.P, this.x0));
        this.z0 = b80.a(this.d, this.D0.d2.c);
        setBuilder = ps1.a(1, 1);
        setBuilder.b_4.add(this.D0.c2);
        setBuilder.a.add(this.z0);
        this.A0 = setBuilder.a();
        this.B0 = js1.a(new i40(this.A0));
        // C0 reads B0, x0 and y0 among others, so it has to stay the last assignment.
        this.C0 = js1.a(bg0.a(this.S, this.P, this.D0.a2, this.j0, this.D0.V1, this.D0.d2.c, this.w0, this.o, this.y0, this.u, this.x0, this.D0.d2.x, this.B0));
    }

    @Override
    public g20 a() {
        return u.get();
    }

    @Override
    public q10 b() {
        return S.get();
    }

    @Override
    public z10 c() {
        return H.get();
    }

    /**
     * d() and e() pass the same eight provider results in the same order, calling get() again on
     * each invocation, and each call returns a new object.
     */
    @Override
    public as0 d() {
        return new as0(this.S.get(),
                this.H.get(), this.P.get(), d0.get(), D0.V1.get(), this.j0.get(), this.l0.get(), this.o0.get());
    }

    @Override
    public ur0 e() {
        return new ur0(this.S.get(),
                this.H.get(), this.P.get(), d0.get(), D0.V1.get(), this.j0.get(), this.l0.get(), this.o0.get());
    }

    @Override
    public sf0 f() {
        return this.C0.get();
    }

    /**
     * No stored provider backs k70, so each call builds new my, m10, n60, a60 and k70 instances.
     */
    @Override
    public k70 g() {
        // ez.a, cz.a and fz.a are applied to c directly rather than through the v and g providers;
        // cz.a runs twice, once for my and once for m10.
        o51 clockSource = ez.a(this.c);
        h51 deviceStats = cz.a(this.c);
        g20 idiResolver = u.get();
        w20 gmsSignaler = d0.get();
        t31 asyncUtils = D0.h.k;
        h51 deviceStatsEvolver = cz.a(this.c);
        m10 deviceAndDalvikStatsCreator = new m10(deviceStatsEvolver, fz
                .a(this.c)
        );

        my taskIdCreator = new my(clockSource, deviceStats, idiResolver, gmsSignaler, asyncUtils,
                deviceAndDalvikStatsCreator);

        Context appContext = D0.P.get();
        mp schedulers = this.d.b_4;

        t80 transparentTaskFactory = M.get();
        // The t80 from M is wrapped with gl.f in an n60, the same wrapper type the set
        // contributions use.
        n60 taskWrapper = new n60<>(transparentTaskFactory, gl.f);
        e_2.c(taskWrapper, "Cannot return null from a non-@Nullable @Provides method");
        a60 taskFactory = new a60(yb1.a(taskWrapper));
        o80 javaExecutor = this.d.a;
        e_2.c(javaExecutor, "Cannot return null from a non-@Nullable @Provides method");
        hz metadata = e0.get();
        // The transparent executor comes from the parent graph, while the Java executor is read
        // from the module source.
        aa1 transparentExecutor = D0.d2.T.get();
        return new k70(taskIdCreator, appContext, schedulers, taskFactory,
                javaExecutor, metadata, transparentExecutor);
    }
}
