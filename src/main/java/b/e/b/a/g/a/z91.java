/*
 * Sends one request over a ja1 client. b() starts the client, and when the client calls back into
 * f, an ha1 built from the fa1 configuration is written into a Parcel and sent as transaction 2.
 * The client is then shut down through a(). Every step holds lock c, and flags d and e let start
 * and send each run at most once per instance, with no reset.
 */
package b.e.b.a.g.a;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import b.e.b.a.d.l.b_2.a_2;
import b.e.b.a.d.l.b_2.b_3;

public final class z91 implements a_2, b_3 {
        public final Object c = new Object();
        public boolean d = false;
        public boolean e = false;
        public final fa1 b_4;
        public final ja1 a;
        public z91(final Context context,
                                final Looper mainLooper,
                                final fa1 connectionConfig) {
            b_4 = connectionConfig;
            // this is passed twice, so the same object receives both callback kinds that ja1
            // delivers.
            a = new ja1(context, mainLooper, this, this);
        }
        public final void a() {
            synchronized (c) {
                if (a.n() || a.o()) {
                    // d() runs only while n() or o() reports true; the Binder flush after it runs
                    // in either case.
                    a.d();
                }
                Binder.flushPendingCommands();
            }
        }
        public final void b() {
            synchronized (c) {
                if (!d) { d = true; a.c(); }
            }
        }
        @Override
        public final void e(int i) {
        }
        @Override
        public final void f(Bundle bundle) {
            synchronized (c) {
                if (e) return;
                e = true;
                try {
                    final qa1 service = a.r();
                    final ha1 connectRequest = new ha1(1, b_4.d());
                    final pu1 serviceInterrface = (pa1) service;
                    final Parcel parcel = serviceInterrface.b();
                    qu1.a(parcel, connectRequest);
                    serviceInterrface.b(2, parcel);
                } catch (Exception e) {
                } finally {
                    // finally runs a() even when building or sending fails; Java monitors are
                    // reentrant, so entering c again inside f does not block.
                    a();
                }
            }
        }
        @Override
        public final void a(b.e.b.a.d.b_2 result) {
        }
    }
