package app.flow

import app.enrolment.FilteringFlowCollector
import app.enrolment.MappingFlowCollector
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui.dialogs.Dependencies
import j9.ConfigFlow
import p9.IoDispatcher
import usecase.FlowUseCase

class OffersFlowUseCase(
    val offerService: Dependencies,
    val remoteConfigs: ItemStore,
) : FlowUseCase<Unit, Any?>(
    coroutineDispatcher = IoDispatcher
) {
    override fun createFlow(parameters: Unit): ConfigFlow<Any?> {
        // An expired OFFER_V3 config switches the flow to the tracker-based collector. Otherwise
        // the session-based collector is used.
        return if (remoteConfigs.isExpired(RemoteConfigKey.OFFER_V3)) {
            FilteringFlowCollector(offerService.getTracker(), this, 1)
        } else {
            MappingFlowCollector(offerService.getSession(), this, 1)
        }
    }
}
