/*
 * Reports a status code to a local listener and, when a callback is set, also to a remote binder
 * proxy, logging a RemoteException instead of throwing it.
 */
package b.e.b.a.g.a;

import android.os.Parcel;
import android.os.RemoteException;

import b.e.b.a.d.o.e_2;

public final class xt0 implements w10 {

    public final ot0 b_4;

    public final g6 c;

    public xt0(ot0 listener, g6 callback) {
        super();
        this.b_4 = listener;
        this.c = callback;
    }

    @Override    public final void a(int status) {
        ot0 listener;
        g6 callback;
        listener = this.b_4;
        callback = this.c;
        listener.a(status);
        // The listener has already been told, so a null callback only skips the remote call.
        if (callback == null) return;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            pu1 proxy = (h6) callback;
            Parcel parcel = proxy.b();
            parcel.writeInt(status);
            proxy.b(2, parcel);
            return;
        }
        catch (RemoteException e) {
            e_2.e("#007 Could not call remote method.", e);
            return;
        }
    }
}
