/*
 * Forwards three a_2 events to the q82 callbacks reached through the ad's p82 controller. Each
 * override first looks up the callbacks through the static a.
 */
package b.e.b.a.g.a;

import android.os.RemoteException;

import b.e.b.a.a.n.a_2;
import b.e.b.a.d.o.e_2;

public final class ze0 extends a_2 {
    public final la0 a;
    public ze0(la0 ad) {
        this.a = ad;
    }
    public static q82 a(la0 ad) {
        // A missing controller returns null, and so does a RemoteException from z0().
        p82 videoController = ad.n();
        if (videoController == null) return null;
        q82 callbacks = null;
        try {
            callbacks = videoController.z0();
        } catch (RemoteException e){
        }
        return callbacks;
    }
    @Override
    public final void a() {
        q82 callbacks = a(a);
        // Without callbacks the event is dropped silently; a RemoteException from the call below
        // is logged through e_2.d.
        if (callbacks == null) return;
        try {
            callbacks.d0();
        } catch (RemoteException e) {
            e_2.d("Unable to call onVideoEnd()", e);
        }
    }
    @Override
    public final void c() {
        q82 callbacks = a(a);
        if (callbacks == null) return;
        try {
            // The c event maps to Z().
            callbacks.Z();
        } catch (RemoteException e) {
            e_2.d("Unable to call onVideoEnd()", e);
        }
    }
    @Override
    public final void e() {
        q82 callbacks = a(a);
        if (callbacks == null) return;
        try {
            // The e event maps to w0().
            callbacks.w0();
        } catch (RemoteException e) {
            e_2.d("Unable to call onVideoEnd()", e);
        }
    }
}
