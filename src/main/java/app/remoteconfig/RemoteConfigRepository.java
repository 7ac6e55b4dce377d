/*
 * Concrete class that passes its client, app variant, bus and default store to
 * RemoteConfigRepository2 unchanged and adds nothing.
 */
package app.remoteconfig;

import app.common.bus.RxBus;

import nb.common.config.AppVariant;

public final class RemoteConfigRepository extends RemoteConfigRepository2 {
    public RemoteConfigRepository(RemoteConfigClient client, final AppVariant appVariant, RxBus rxBus, DefaultConfigStore store) {
        super(client, appVariant, rxBus, store);
    }
}
