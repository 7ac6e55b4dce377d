/*
 * Contract for the card enrolment flow: load providers and drafts, get a signing requirement id
 * for a set of accepted policies, submit the signed enrolment, and read a card's enrolments.
 */
package mellenix.enrolment

import app.card.types.CardType
import app.enrolment3.CardEnrolments
import app.enrolment3.EnrolmentDraftList
import app.enrolment3.ProvidersResponse

interface EnrolmentRepository {
    suspend fun fetchProviders(): ProvidersResponse
    suspend fun fetchEnrolmentDrafts(cardId: String): EnrolmentDraftList
    suspend fun submitEnrolment(
        cardId: String,
        cardType: CardType,
        acceptedPolicies: List<String>,
        authorisationCode: String,
        signingOrderId: String
    )
    /**
     * With forceRefresh true the enrolments are reloaded from the server even when a cached value
     * exists.
     */
    suspend fun fetchEnrolment(cardId: String, forceRefresh: Boolean): CardEnrolments
    suspend fun fetchSigningRequirementId(
        cardId: String,
        cardType: CardType,
        acceptedPolicies: List<String>
    ): String
}
