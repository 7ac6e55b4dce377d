/*
 * Builds the offers flow on the IO dispatcher. The remote config expiry of the OFFER_V3 key
 * decides which upstream source and which collector wrapper are used. Each wrapper is cast without
 * checks to the flow type.
 */
package app.flow

import app.enrolment.FilteringFlowCollector
import app.enrolment.MappingFlowCollector
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui.dialogs.Dependencies
import kotlinx.coroutines.flow.Flow
import p9.IoDispatcher
import usecase.FlowUseCase
import usecase.Result2

class OffersFlowUseCase(
    val offerService: Dependencies,
    val remoteConfigs: ItemStore,
) : FlowUseCase<Unit, Any?>(
    coroutineDispatcher = IoDispatcher
) {
    @Suppress("UNCHECKED_CAST")
    override fun createFlow(parameters: Unit): Flow<Result2<Any?>> {
        // If the key is expired, the tracker source is used; otherwise the session source is used.
        return if (remoteConfigs.isExpired(RemoteConfigKey.OFFER_V3)) {
            FilteringFlowCollector(offerService.getTracker(), this, 1) as Flow<Result2<Any?>>
        } else {
            MappingFlowCollector(offerService.getSession(), this, 1) as Flow<Result2<Any?>>
        }
    }
}
