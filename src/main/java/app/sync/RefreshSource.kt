package app.sync

import app.common.bus.RxBus

/** Something that hears refresh requests on [rxBus] and hands them to the shared [RefreshCoordinator]. */
interface RefreshSource {
    val rxBus: RxBus
}
