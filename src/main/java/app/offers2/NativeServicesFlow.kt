/*
 * Builds a cold flow that first emits Loading, then fetches context info for the native services
 * context and emits its offers as Success.
 */
package app.offers2

import app.display.One2OneOffer
import usecase.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NativeServicesFlow(
    private val offerRepository: OfferRepository,
) {

    fun nativeServices(): Flow<Result<List<One2OneOffer>>> = flow {
        emit(Result.Loading)
        // Nothing here catches a failed call, so its exception goes to the collector.
        val context = offerRepository.api.getContextInfo(prefix = offerRepository.prefix, context = "NDHM_SERVICES_NATIVE")
        emit(Result.Success(data = context.offers))
    }
}
