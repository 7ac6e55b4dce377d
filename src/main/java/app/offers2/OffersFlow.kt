/*
 * Builds a cold flow that emits Loading, then fetches offers for the native services context
 * through offersPrefix and emits their list as Success.
 */
package app.offers2

import app.display.One2OneOffer2
import usecase.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class OffersFlow(
    private val offerRepository: OfferRepository,
) {

    fun offers(): Flow<Result<List<One2OneOffer2>>> = flow {
        emit(Result.Loading)
        val offers = offerRepository.api.getOffers(prefix = offerRepository.offersPrefix, context = "NDHM_SERVICES_NATIVE")
        emit(Result.Success(data = offers.offers))
    }

}
