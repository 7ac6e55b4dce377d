package offers

import app.common.coroutines.CoroutineAwaiter
import app.display.Displayable
import app.display.One2OneOffer
import app.display.One2OneOffer2
import app.offers.OfferFeed
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey

class OfferFetcher(
    private val offerServiceHelper: OfferFeed,
    private val remoteConfig: ItemStore
) {

    /**
     * Fetches the offer of each page id.
     * An error stops the fetch; the offers fetched until then are returned.
     *
     * @param pageIds page ids
     * @return list of displayable offers
     */
    suspend fun fetchOffers(pageIds: List<String>): List<Displayable> {
        val offers = ArrayList<Displayable>()
        runCatching {
            for (pageId in pageIds) {
                // While OFFER_V3 reports expired, each page uses redeemableOffers; otherwise it
                // uses activeOffers. The check runs per page id, so one call can mix both kinds.
                if (remoteConfig.isExpired(RemoteConfigKey.OFFER_V3)) {
                    val offer: One2OneOffer2? = CoroutineAwaiter.await(offerServiceHelper.redeemableOffers(pageId))
                    // A page without an offer is skipped; the list keeps the order of pageIds.
                    if (offer == null) {
                        continue
                    }
                    offers.add(offer)
                } else {
                    val offer: One2OneOffer? = CoroutineAwaiter.await(offerServiceHelper.activeOffers(pageId))
                    if (offer == null) {
                        continue
                    }
                    offers.add(offer)
                }
            }
        }
        return offers
    }
}
