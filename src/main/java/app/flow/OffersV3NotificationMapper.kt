/*
 * Collects results for a list of offers and re-emits each one downstream as a result with an
 * OfferNotificationItemsResponse. Success turns each offer into an offer notification item and
 * keeps the offers in offersV3. Loading is forwarded unchanged, and Error keeps its exception.
 */
package app.flow

import app.display.One2OneOffer2
import kotlinx.coroutines.flow.FlowCollector
import notifications3.NotificationItem
import usecase.Result2
import usecase.getDataOrDefault

class OffersV3NotificationMapper(
    val downstream: FlowCollector<Any?>,
    val useCase: OffersFlowUseCase,
) : FlowCollector<Result2<List<One2OneOffer2>>> {
    override suspend fun emit(value: Result2<List<One2OneOffer2>>) {
        val response = when (value) {
            is Result2.Success -> {
                // If the success has no data, the response has empty item and offer lists.
                val offers = value.getDataOrDefault(emptyList())
                val notificationItems = offers.map { offer ->
                    with(offer) {
                        NotificationItem(
                            source = "OFFER",
                            descriptionText = subtitle.orEmpty(),
                            notificationId = metadata.campaignContentId.hashCode(),
                            offerTitle = title,
                            offerCampaignId = metadata.campaignContentId,
                        )
                    }
                }
                Result2.Success(
                    OfferNotificationItemsResponse(
                        notificationItems = ArrayList(notificationItems),
                        offersV3 = offers,
                    )
                )
            }

            is Result2.Loading -> Result2.Loading
            is Result2.Error -> Result2.Error(exception = value.exception)
        }

        // Each upstream value causes exactly one downstream emission.
        downstream.emit(response)
    }
}
