/*
 * Builds and holds a graph of providers for one scope that hangs off a parent nt, then hands out
 * objects from it. The constructor creates each ss1 field in turn from the parent's providers, its
 * own arguments and fields set earlier. It often merges several providers into set providers that
 * feed an aggregate such as u, H, P, S or d0. The overriding methods only call get() on those
 * fields, either returning the value or passing it into a new ur0, as0 or df0. Every field those
 * methods read is set in the constructor, so they rely on it having finished.
 */
package b.e.b.a.g.a;

import android.content.Context;
import android.view.View;

import b.e.b.a.d.o.e_2;

import java.util.Set;

import org.json.JSONObject;

public final class mt extends ff0 {

	/**
	 * Parent whose providers, such as P, k, T1 and those under c2, are read both while wiring and
	 * in the getter methods.
	 */
	public final nt K0;

	public final o10 f;

	public final g00 e;

	public final ef0 d;

	public final dz c;

	/**
	 * Shared by i, X and f0, so those three providers are built around this same i00 instance.
	 */
	public final i00 a = new i00();

	/**
	 * Passed only to the kg0 that becomes s.
	 */
	public final hg0 b_4 = new hg0();

	public ss1<h51> g;

	/**
	 * Built from the parent's P, g and parent.c2.N, and read by both i and X.
	 */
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

	public ss1<Set<n60<a20>>> p0;

	public ss1<v10> q0;

	public ss1<r80> r0;

	public ss1<Set<n60<g60>>> s0;

	public ss1<Set<n60<g60>>> t0;

	public ss1<j60> u0;

	public ss1<e80> v0;

	public ss1<bf0> w0;

	public ss1<n60<y4>> x0;

	public ss1<Set<n60<y4>>> y0;

	public ss1<x60> z0;

	public ss1<Set<n60<i22>>> A0;

	public ss1<Set<n60<i22>>> B0;

	public ss1<m60> C0;

	public ss1<og> D0;

	public ss1<b.e.b.a.a.u.d_2> E0;

	public ss1<n60<h40>> F0;

	public ss1<Set<n60<h40>>> G0;

	public ss1<g40> H0;

	public ss1<sf0> I0;

	public ss1<xq0> J0;

	@Override
	public final g20 a() {
		return this.u.get();
	}

	@Override
	public final q10 b() {
		return this.S.get();
	}

	@Override
	public final z10 c() {
		return this.H.get();
	}

	@Override
	public final x60 h() {
		return this.z0.get();
	}

	/**
	 * Builds a new ur0 on each call from the current values of eight providers; d() passes the
	 * same eight values in the same order to as0.
	 */
	@Override
	public final ur0 e() {
		var info = new ur0(this.S.get(), this.H.get(), this.P.get(), this.d0.get(),
				this.K0.T1.get(), this.j0.get(), this.l0.get(),
				this.o0.get());
		return info;
	}

	@Override
	public final as0 d() {
		var info = new as0(this.S.get(), this.H.get(), this.P.get(), this.d0.get(),
				this.K0.T1.get(), this.j0.get(), this.l0.get(),
				this.o0.get());
		return info;
	}

	/**
	 * Assembles a new df0 on each call from a my, the parent's Context, two values taken straight
	 * from the module, a wrapped listener and further provider values.
	 */
	@Override
	public final df0 g() {
		// my receives three values derived from c through ez, cz and fz, plus u, d0 and the
		// parent's h.k; cz.a(this.c) is called again for m10 and for df0, three calls in all.
		var info = new my(ez.a(this.c), cz.a(this.c), this.u.get(),
				this.d0.get(), this.K0.h.k, new m10(cz.a(this.c),
						fz.a(this.c)));
		Context context = this.K0.P.get();
		// The ef0 stored in d is read through its p70 type, taking b_4 and a as fields rather than
		// through providers.
		p70 module = this.d;
		mp bound = module.b_4;
		o80 provided = module.a;
		// Both provided and the new listener are passed to e_2.c with the message that a @Provides
		// method may not return null, before they are used below.
		e_2.c(provided, "Cannot return null from a non-@Nullable @Provides method");
		// The listener pairs the value of M with gl.f, then goes through yb1.a and is wrapped in
		// a60 before it reaches df0.
		n60 listener = new n60<>(this.M.get(), gl.f);
		e_2.c(listener, "Cannot return null from a non-@Nullable @Provides method");
		var request = new df0(info, context, bound, provided, new a60(yb1.a(listener)),
				this.q0.get(), this.K0.Z1.get(), this.e0.get(),
				cz.a(this.c), this.K0.c2.T.get());
		return request;
	}

	@Override
	public final sf0 f() {
		return this.I0.get();
	}

	/**
	 * Fields are assigned in dependency order, each provider receiving only fields already set
	 * above; a field passed before its assignment would still be null and the consumer would keep
	 * that null.
	 */
	public mt(final nt parent, final dz appContext, final ef0 providerModule,
			final ts appModule) {
		this.K0 = parent;
		this.c = appContext;
		this.d = providerModule;
		// e and f are created here rather than at their declarations; e feeds E0 and f feeds D0.
		this.e = new g00();
		this.f = new o10();
		this.g = new cz(appContext);
		this.h = js1
				.a(new w00(parent.P, this.g, parent.c2.N));
		this.i = js1
				.a(new m00(this.a, this.h));
		this.j = js1.a(new qv(parent.c2.O));
		this.k = js1.a(new yv(this.g));
		this.l = js1.a(new rv(this.g,
				parent.c2.j, this.k, nf0.a));
		this.m = js1.a(new hv(parent.k, this.l));
		this.n = js1.a(
				new pv(this.l, this.j, (ss1) z71.a));
		this.o = js1.a(mv.a(this.j,
				this.m, parent.c2.c, this.n, parent.c2.g));
		this.p = js1.a(new tv(this.o,
				(ss1) b81.a, this.k));
		this.q = c80.a(providerModule);
		this.r = new ig0(this.q);
		this.s = new kg0(this.b_4,
				this.r);
		// Set builder: "a" collects single-element providers, "b_4" collects whole-set providers
		rs1 builder = ps1.a(2, 3);
		// The counts given to ps1.a match the adds that follow: here 2 because i and s go to a,
		// and 3 because s1, t1 and p go to b_4; every later builder keeps this pairing, for
		// example 5 and 3 for G.
		builder.b_4.add(parent.s1);
		builder.b_4.add(parent.t1);
		builder.a.add(this.i);
		builder.b_4.add(this.p);
		builder.a.add(this.s);
		// The merged set t is what j20 turns into u, which a() returns and r0 also builds on.
		this.t = builder.a();
		this.u = js1.a(new j20(this.t));
		this.v = new ez(appContext);
		this.w = a80.a(providerModule);
		this.x = js1.a(cv.a(parent.k, this.v,
				this.g, nt.b(parent), this.w,
				parent.c2.x));
		this.y = new c00(this.x,
				(ss1) b81.a);
		this.z = js1.a(new bi0(parent.u,
				parent.c2.q, this.g, parent.k));
		this.A = js1.a(new j00(this.z,
				(ss1) b81.a));
		// builder is reassigned from ps1.a before each set, so the adds below go to the builder
		// just obtained and not to the one already turned into t.
		builder = ps1.a(0, 1);
		builder.b_4.add(parent.D1);
		this.B = builder.a();
		this.C = js1.a(new t30(this.B,
				this.g));
		this.D = new mz(this.C,
				(ss1) b81.a);
		this.E = new b00(this.x,
				(ss1) b81.a);
		this.F = js1
				.a(new ov(this.o, (ss1) b81.a, this.k));
		builder = ps1.a(5, 3);
		builder.a.add(parent.z1);
		builder.a.add(parent.A1);
		builder.b_4.add(parent.B1);
		builder.b_4.add(parent.C1);
		builder.a.add(this.A);
		builder.a.add(this.D);
		builder.a.add(this.E);
		builder.b_4.add(this.F);
		this.G = builder.a();
		// H merges G, whose contributions include A, D and E, built from z, C and x, and F from o;
		// c() and several later providers read H.
		this.H = js1.a(new b20(this.G));
		this.I = js1
				.a(s80.a(this.H, this.g));
		this.J = s70.a(providerModule, this.I);
		this.K = x70.a(providerModule, parent.k, nt.c(parent));
		this.L = q70.a(providerModule);
		this.M = js1.a(
				w80.a(this.K, parent.k, parent.c2.t,
						this.L, lf0.a));
		this.N = z70.a(providerModule, this.M,
				(ss1) b81.a);
		builder = ps1.a(4, 3);
		builder.a.add(parent.u1);
		builder.b_4.add(parent.v1);
		builder.b_4.add(parent.w1);
		builder.a.add(parent.y1);
		builder.a.add(this.y);
		builder.b_4.add(this.J);
		builder.a.add(this.N);
		this.O = builder.a();
		// P aggregates O, and O holds N, which depends on M, so M has to be built before N and N
		// before O.
		this.P = js1.a(new s20(this.O));
		this.Q = new zz(this.x, (ss1) b81.a);
		builder = ps1.a(3, 2);
		builder.a.add(parent.E1);
		builder.a.add(parent.F1);
		builder.b_4.add(parent.G1);
		builder.b_4.add(parent.H1);
		builder.a.add(this.Q);
		this.R = builder.a();
		// S reads R, whose only local single contribution is Q, built from x.
		this.S = js1.a(new s10(this.R));
		this.T = js1.a(new u60(this.g, nt.b(parent)));
		this.U = new a00(this.T, (ss1) b81.a);
		builder = ps1.a(1, 1);
		builder.b_4.add(parent.I1);
		builder.a.add(this.U);
		this.V = builder.a();
		this.W = js1.a(new t60(this.V));
		this.X = js1.a(new l00(this.a, this.h));
		this.Y = new e00(this.x, (ss1) b81.a);
		this.Z = js1.a(q80.a(parent.k, this.q,
				this.g, parent.c2.j, lf0.a));
		this.a0 = u70.a(providerModule, this.Z);
		this.b0 = t70.a(providerModule, parent.P, parent.c2.j,
				this.g, nt.c(parent));
		builder = ps1.a(8, 3);
		builder.a.add(parent.J1);
		builder.a.add(parent.K1);
		builder.a.add(parent.L1);
		builder.b_4.add(parent.M1);
		builder.b_4.add(parent.N1);
		builder.b_4.add(parent.O1);
		builder.a.add(parent.P1);
		builder.a.add(this.X);
		builder.a.add(this.Y);
		builder.a.add(this.a0);
		builder.a.add(this.b0);
		this.c0 = builder.a();
		// d0 aggregates c0, the largest set here, with eight single and three set contributions.
		this.d0 = js1.a(new y20(this.c0));
		this.e0 = js1.a(new gz(this.P));
		this.f0 = new h00(this.a,
				this.e0);
		this.g0 = js1
				.a(vv.a(this.o, (ss1) b81.a, this.k));
		this.h0 = w70.a(providerModule, this.Z);
		builder = ps1.a(2, 2);
		builder.b_4.add(parent.U1);
		builder.a.add(this.f0);
		builder.b_4.add(this.g0);
		builder.a.add(this.h0);
		this.i0 = builder.a();
		this.j0 = js1.a(new s30(this.i0));
		builder = ps1.a(0, 1);
		builder.b_4.add(parent.V1);
		this.k0 = builder.a();
		this.l0 = js1.a(new g70(this.k0));
		this.m0 = js1.a(new k00(this.z,
				(ss1) b81.a));
		builder = ps1.a(1, 0);
		builder.a.add(this.m0);
		this.n0 = builder.a();
		this.o0 = js1.a(new m40(this.n0));
		builder = ps1.a(0, 1);
		builder.b_4.add(parent.W1);
		this.p0 = builder.a();
		this.q0 = js1.a(new x10(this.p0));
		// These lines form a chain: r0 comes from u, s0 from r0, t0 holds only s0, u0 comes from
		// t0, and v0 combines j0 with u0.
		this.r0 = js1.a(u80.a(this.u));
		this.s0 = y70.a(this.r0);
		builder = ps1.a(0, 1);
		builder.b_4.add(this.s0);
		this.t0 = builder.a();
		this.u0 = js1.a(k60.a(this.t0));
		this.v0 = js1
				.a(d80.a(this.j0, this.u0));
		this.w0 = js1
				.a(new af0(this.P, this.g));
		this.x0 = new v70(providerModule,
				this.w0);
		builder = ps1.a(1, 0);
		builder.a.add(this.x0);
		this.y0 = builder.a();
		this.z0 = js1.a(new a70(this.y0));
		this.A0 = js1.a(
				new sv(this.o, (ss1) b81.a, this.k));
		builder = ps1.a(0, 2);
		builder.b_4.add(parent.a2);
		builder.b_4.add(this.A0);
		this.B0 = builder.a();
		this.C0 = js1.a(
				new o60(parent.P, this.B0, this.g));
		this.D0 = js1.a(
				n10.a(this.f, parent.P, parent.c2.j,
						this.g, parent.c2.P));
		this.E0 = js1
				.a(new f00(this.e, parent.P, this.D0));
		this.F0 = b80.a(providerModule, parent.c2.c);
		builder = ps1.a(1, 1);
		builder.b_4.add(parent.b2);
		builder.a.add(this.F0);
		this.G0 = builder.a();
		this.H0 = js1.a(new i40(this.G0));
		// I0, returned by f(), draws on thirteen values including S, P, j0, u, C0, E0 and H0, so
		// each of them must be assigned before this line.
		this.I0 = js1
				.a(bg0.a(this.S, this.P, nt.a(parent), this.j0,
						parent.T1, parent.c2.c, this.C0,
						this.o, this.E0, this.u,
						this.D0, parent.c2.x, this.H0));
		// J0 takes the same providers that e() and d() read, plus q0 and z0, in a different order.
		this.J0 = js1.a(new ar0(this.S, this.H,
				this.P, this.d0, this.q0, parent.T1,
				this.l0, this.j0, this.z0,
				this.o0));
	}
}
