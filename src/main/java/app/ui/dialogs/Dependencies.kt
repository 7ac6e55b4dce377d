package app.ui.dialogs

import app.display.CustomerOffer
import app.display.CustomerOffers
import app.display.One2OneCampaignDetails
import app.display.One2OneOffer
import app.display.One2OneOffer2
import kotlinx.coroutines.flow.Flow

/**
 * Contract for offer requests, dialog actions and the analytics and tracking handles used by offer
 * screens.
 */
interface Dependencies {
    /** The offers of [context], one by one. */
    fun createCall(context: String): F8.i_2<One2OneOffer>

    /** Posts the campaign reaction ([responseCode], [responseLabel]) for the offer of [metadataV3]. */
    fun createDismissDialog(responseCode: String?, responseLabel: String?, metadataV3: One2OneCampaignDetails): F8.a_2

    /** Posts the reaction ([responseCode], [responseLabel]) to the offer [offerId]. */
    fun createInfoDialog(offerId: String, responseCode: String?, responseLabel: String?): F8.a_2

    /** The V3 offers of [context], one by one. */
    fun createRequest(context: String): F8.i_2<One2OneOffer2>

    /** The customer's offers (the contact-info update offer among them), loaded on each subscription. */
    val analytics: F8.n_2<CustomerOffers>

    fun getSession(): Flow<Any?>

    fun getTracker(): Flow<Any?>

    /** Reports that the fulfilment of [offer] has started. */
    suspend fun resolve(offer: CustomerOffer)
}
