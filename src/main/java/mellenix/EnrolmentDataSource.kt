/*
 * Declares the suspend operations that enrolment code calls to load provider state, card
 * enrolments and payment profiles, and to enrol, sign and update cards; EnrolmentRepository
 * implements it. The forceRefresh flags ask for a fresh fetch instead of cached data, and
 * getCardEnrolment may return null when no card comes back.
 */
package mellenix

import cards.CardType
import mellenix.enrolment2.CardEnrolmentsResponse
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.ProfileListV2Response
import mellenix.enrolment2.ProviderV2Response

interface EnrolmentDataSource {
    suspend fun loadState(): ProviderV2Response
    suspend fun loadCardEnrolments(): CardEnrolmentsResponse
    suspend fun requestToken(id: String): Any
    suspend fun enrolCards(id: String, cardType: CardType, acceptedPolicies: List<String>, renewedFromSrcId: String, renewedToSrcId: String)
    suspend fun getSigningRequiredId(id: String): String
    suspend fun updateCard(id: String, renewedToSrcId: String, renewedFromSrcId: String)
    suspend fun loadPaymentOptions(forceRefresh: Boolean): ProfileListV2Response
    suspend fun getCardEnrolment(id: String, forceRefresh: Boolean) : MelleNixCard?
    suspend fun startSigningEnrolment(id: String, cardType: CardType, acceptedPolicies: List<String>): String
}
