/*
 * Completion callback for a remote-config fetch. When task.d() is true, it runs the apply step,
 * reads the "app_version_code" string and passes a positive parsed value to
 * UpdateDialog.showUpdateDialog.
 */
package app.dialog.update;

import b.e.b.a.d.o.e_2;
import b.e.b.a.k.g_2;
import b.e.c.m.i_2;
import b.e.c.m.o.f_2;

public class VersionCheckCallback implements b.e.b.a.k.c_2<Void> {

    public final UpdateDialog info;
    public final i_2 remoteConfig;

    public VersionCheckCallback(UpdateDialog amainActivity, i_2 aremoteConfig) {
        info = amainActivity;
        remoteConfig = aremoteConfig;
    }

    @Override
    public void a(g_2<Void> task) {
        if (task.d()) {
            //apply configs
            f_2 fetched = remoteConfig.d.c();
            if (fetched != null && i_2.a(fetched, remoteConfig.e.c())) {
                remoteConfig.e.b(fetched).a(remoteConfig.c, new b.e.c.m.d_2(remoteConfig));
            }

            // Example: "13" parses to 13 and reaches the update check. "0" or a negative value
            // stops at the next check. A value for which e_2.d returns true is never parsed.
            String version = remoteConfig.a("app_version_code");
            if (!e_2.d(version)) {
                long versionCode = Long.parseLong(version);
                if (versionCode > 0) {
                    info.showUpdateDialog(versionCode);
                }
            }
        }
    }
}
