/*
 * Implements EnrolmentDataSource over MelleNixApi, passing the key of ServiceType.CLICK_TO_PAY_V2
 * as the prefix of every call. Providers, profiles and card enrolments are cached in a
 * MelleNixStore, and each read acquires its own permit before checking the cache and releases it
 * in finally. enrolCards clears all three caches and their permits after a successful call, while
 * requestToken and updateCard leave the cache alone. The two signing calls read an id from a
 * response header and fall back to an empty string on any failure.
 */
package mellenix

import app.common.bus.RxBus
import app.common.features.ServiceType
import cards.CardType
import mellenix.enrolment2.AcceptedPolicy
import mellenix.enrolment2.CardEnrolmentRequestBody
import mellenix.enrolment2.CardEnrolmentsResponse
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.ProfileListV2Response
import mellenix.enrolment2.ProviderV2Response
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent
import semaphore.newSegment

/**
 * Read by getSigningRequiredId and startSigningEnrolment; a response without this header gives an
 * empty string.
 */
private const val SIGNING_REQUIRED_WITH_ID_HEADER = "X-Cydalia-Signing-Required-With-Id"

class EnrolmentRepository(private val enrolmentApi: MelleNixApi, rxBus: RxBus) : EnrolmentDataSource {
    private val enrolmentKey = ServiceType.toKey(ServiceType.CLICK_TO_PAY_V2)
    /**
     * The store is shared through MelleNixStore.instance, so only the first repository creates it
     * and later repositories' rxBus is not used.
     */
    private val cache = MelleNixStore.instance ?: MelleNixStore(rxBus).also { MelleNixStore.instance = it }

    override suspend fun loadState(): ProviderV2Response {
        val permit = cache.providersState
        // The cache check and the API fetch both run while the permit is held; the finally block
        // releases it even when the API call throws.
        permit.acquire()
        try {
            return cache.providers ?: enrolmentApi.getProviders(enrolmentKey).also { cache.providers = it }
        } finally {
            permit.release()
        }
    }

    override suspend fun loadCardEnrolments(): CardEnrolmentsResponse {
        val permit = cache.enrolmentsState
        permit.acquire()
        try {
            // Only the card list is cached, so a hit wraps it in a new response, and a miss stores
            // just it.cards.
            return cache.enrolments?.let {
                CardEnrolmentsResponse(it)
            } ?: enrolmentApi.getCardEnrolments(enrolmentKey).also { cache.enrolments = it.cards }
        } finally {
            permit.release()
        }
    }

    override suspend fun requestToken(id: String): Any {
        // Returns the drafts untyped and caches nothing.
        return enrolmentApi.getEnrolmentDrafts(enrolmentKey, id)
    }

    override suspend fun enrolCards(id: String, cardType: CardType, acceptedPolicies: List<String>, renewedFromSrcId: String, renewedToSrcId: String) {
        // renewedFromSrcId goes to the authorisation code header and renewedToSrcId to the
        // signing order id header.
        enrolmentApi.enrolCard(
            prefix = enrolmentKey,
            cardId = id,
            authorisationCode = renewedFromSrcId,
            signingOrderId = renewedToSrcId,
            body = CardEnrolmentRequestBody(acceptedPolicies = policiesOf(acceptedPolicies), cardType = cardType.code),
        )
        // Drop all cached state so the next reads go to the API again
        cache.providers = null
        // Each cleared value also gets a new permit object; if enrolCard throws, this code is
        // never reached and the cache stays as it was.
        cache.providersState = newSegment(1)
        cache.profiles = null
        cache.profilesState = newSegment(1)
        cache.enrolments = null
        cache.enrolmentsState = newSegment(1)
    }

    override suspend fun getSigningRequiredId(id: String): String {
        val response = try {
            enrolmentApi.syncProfile(enrolmentKey, id)
        } catch (error: Exception) {
            error.message
            // Any exception from syncProfile gives an empty id, the same result as a response that
            // lacks the header.
            return ""
        }
        return try {
            // For example, with no such header the lookup yields null and orEmpty turns it into
            // "".
            response.raw().headers[SIGNING_REQUIRED_WITH_ID_HEADER].orEmpty()
        } catch (error: Exception) {
            error.message
            return ""
        }
    }

    override suspend fun updateCard(id: String, renewedToSrcId: String, renewedFromSrcId: String) {
        // Passes renewedToSrcId before renewedFromSrcId; no cached value is cleared, so cached
        // enrolments are not refreshed by this call.
        enrolmentApi.updateProfile(enrolmentKey, id, renewedToSrcId, renewedFromSrcId)
    }

    override suspend fun getCardEnrolment(id: String, forceRefresh: Boolean): MelleNixCard? {
        val permit = cache.enrolmentsState
        permit.acquire()
        try {
            // forceRefresh true always skips the cache; with false, a card id missing from the
            // cached list still leads to a fetch of that one card, which is handed to
            // replaceEnrolment.
            val enrolments = if (forceRefresh) null else cache.enrolments?.find { id == it.cardId }
            return enrolments ?: enrolmentApi.getCard(enrolmentKey, id).also { cache.replaceEnrolment(id, it) }
        } finally {
            permit.release()
        }
    }

    override suspend fun startSigningEnrolment(
        id: String,
        cardType: CardType,
        acceptedPolicies: List<String>,
    ): String {
        val response = try {
            // Same handling as getSigningRequiredId: a thrown call or a missing header both end in
            // "".
            enrolmentApi.updateCard(
                prefix = enrolmentKey,
                cardId = id,
                body = CardEnrolmentRequestBody(policiesOf(acceptedPolicies), cardType.code),
            )
        } catch (error: Exception) {
            error.message
            return ""
        }
        return try {
            response.raw().headers[SIGNING_REQUIRED_WITH_ID_HEADER].orEmpty()
        } catch (error: Exception) {
            error.message
            ""
        }
    }

    override suspend fun loadPaymentOptions(forceRefresh: Boolean): ProfileListV2Response {
        val permit = cache.profilesState
        permit.acquire()
        try {
            // With forceRefresh false a cached list returns without any API call; with true the
            // fetched list replaces the cached one.
            val profiles = if (forceRefresh) null else cache.profiles
            return profiles ?: enrolmentApi.getProfiles(enrolmentKey).also { cache.profiles = it }
        } finally {
            permit.release()
        }
    }

    /**
     * The policies of [types] as the request body names them: each type with its url from the
     * cached providers (the first provider that has a policy of that type), or an empty url while
     * no provider has been loaded.
     */
    private fun policiesOf(types: List<String>): List<AcceptedPolicy> {
        // Looked up from Koin on every call and passed to getPolicyUrl for each type and provider.
        val variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)
        return types.map { type ->
            AcceptedPolicy(type, cache.providers?.providers?.firstNotNullOfOrNull { it.getPolicyUrl(type, variant) }.orEmpty())
        }
    }
}
