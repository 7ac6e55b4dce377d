/*
 * Collects results for a list of offers and re-emits each one downstream as a result carrying an
 * OfferNotificationItemsResponse. Success builds one offer notification item per offer and keeps
 * the raw offers alongside them. Loading is passed through, and Error is rebuilt with the same
 * exception.
 */
package app.flow

import app.display.One2OneOffer
import kotlinx.coroutines.flow.FlowCollector
import notifications3.NotificationItem
import usecase.Result2
import usecase.getDataOrDefault

class OffersNotificationMapper(
    val downstream: FlowCollector<Any?>,
    val useCase: OffersFlowUseCase,
) : FlowCollector<Result2<List<One2OneOffer>>> {
    override suspend fun emit(value: Result2<List<One2OneOffer>>) {
        val response = when (value) {
            is Result2.Success -> {
                // A success without data yields an empty item list, not a failure.
                val offers = value.getDataOrDefault(emptyList())
                val notificationItems = offers.map { offer ->
                    with(offer) {
                        NotificationItem(
                            source = "OFFER",
                            descriptionText = subtitle.orEmpty(),
                            notificationId = one2OneMetadata.campaignContentId.hashCode(),
                            offerTitle = title,
                            offerCampaignId = one2OneMetadata.campaignContentId,
                        )
                    }
                }
                Result2.Success(
                    OfferNotificationItemsResponse(
                        notificationItems = ArrayList(notificationItems),
                        offers = offers,
                    )
                )
            }

            is Result2.Loading -> Result2.Loading
            is Result2.Error -> Result2.Error(exception = value.exception)
        }

        // Exactly one value is emitted downstream for each upstream value, in the same order.
        downstream.emit(response)
    }
}
