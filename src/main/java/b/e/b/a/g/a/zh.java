/*
 * Callable that returns the names of requested permissions for the app's own package whose flag
 * has bit 2 set. The Context comes from te.a applied to the owner's e.
 */
package b.e.b.a.g.a;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class zh implements Callable {
    public final wh b_4;
    public zh(wh owner) {
        this.b_4 = owner;
    }
    @Override
    public final Object call() {
        final Context context = te.a(b_4.e);
        final ArrayList permissions = new ArrayList();
        try {
            // A NameNotFoundException here is caught and the list, still empty, is returned.
            final PackageInfo packageInfo = b.e.b.a.d.p.c_2.b(context).b(context.getApplicationInfo().packageName, 4096);
            String[] requested = packageInfo.requestedPermissions;
            // If either the name array or the flags array is null, the result is an empty list.
            if (requested != null) {
                final int[] flags = packageInfo.requestedPermissionsFlags;
                if (flags != null) {
                    int i = 0;
                    // flags is indexed with the same i as names, so the loop relies on both arrays
                    // having equal length.
                    while (true) {
                        String[] names = packageInfo.requestedPermissions;
                        if (i >= names.length) {
                            break;
                        }
                        // only permissions that are granted
                        if ((flags[i] & 2) != 0) {
                            String[] current = packageInfo.requestedPermissions;
                            permissions.add(current[i]);
                        }
                        i += 1;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return permissions;
    }
}
