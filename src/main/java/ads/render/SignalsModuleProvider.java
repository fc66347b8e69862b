/*
 * Supplies a non-null SignalConfig built from the will-update, did-update and failed-to-update
 * GMS-signals request events.
 */
package ads.render;

import ads.common.util.EventLogger;

public final class SignalsModuleProvider implements Provider {
    @Override
    public final Object get() {
        SignalConfig signalConfig = new SignalConfig(AdRequestEvent.REQUEST_WILL_UPDATE_GMS_SIGNALS, AdRequestEvent.REQUEST_DID_UPDATE_GMS_SIGNALS, AdRequestEvent.REQUEST_FAILED_TO_UPDATE_GMS_SIGNALS);
        EventLogger.checkNotNull(signalConfig, "Cannot return null from a non-@Nullable @Provides method");
        return signalConfig;
    }
}
