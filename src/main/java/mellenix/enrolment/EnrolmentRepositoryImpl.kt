/*
 * Implements the enrolment contract over EnrolmentApi and keeps providers and per-card enrolments
 * in the process-wide EnrolmentCache. Providers and card enrolments are loaded under a semaphore
 * and then served from the cache, and a successful submit empties it. Each call checks for
 * cancellation before its request. Policy URLs come from the cached providers, so fetchProviders
 * must run before a signing id is requested or an enrolment is submitted, or the URLs are empty.
 */
package mellenix.enrolment

import app.card.types.CardType
import app.common.bus.RxBus
import app.common.features.ServiceType
import app.enrolment3.AcceptedPolicy
import app.enrolment3.CardEnrolmentRequestBody
import app.enrolment3.CardEnrolments
import app.enrolment3.EnrolmentDraftList
import app.enrolment3.ProvidersResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class EnrolmentRepositoryImpl(
    private val enrolmentApi: EnrolmentApi,
    rxBus: RxBus
) : EnrolmentRepository {
    private val productKey = ServiceType.keyFor(ServiceType.CLICK_TO_PAY)
    /**
     * Reuses the shared cache if there is one; otherwise it builds one on this bus and publishes
     * it as the instance.
     */
    private val cache: EnrolmentCache = EnrolmentCache.instance ?: EnrolmentCache(rxBus).apply {
        EnrolmentCache.instance = this
    }

    override suspend fun fetchProviders(): ProvidersResponse {
        // The check and the load happen under the single permit, so concurrent callers wait and
        // then get the first caller's cached result instead of sending a second request.
        cache.mutex.withPermit {
            coroutineContext.ensureActive()
            // The non-local return leaves withPermit, which releases the permit.
            cache.providers?.let { return it }
            return enrolmentApi.getProviders(
                prefix = productKey
            ).also {
                // The value is stored only after a successful call; an exception propagates and
                // leaves providers null.
                cache.providers = it
            }
        }
    }

    override suspend fun fetchEnrolmentDrafts(cardId: String): EnrolmentDraftList {
        coroutineContext.ensureActive()
        return enrolmentApi.getEnrolmentDrafts(
            prefix = productKey, cardId = cardId
        )
    }

    override suspend fun submitEnrolment(
        cardId: String,
        cardType: CardType,
        acceptedPolicies: List<String>,
        authorisationCode: String,
        signingOrderId: String
    ) {
        coroutineContext.ensureActive()
        val body = CardEnrolmentRequestBody(
            acceptedPolicies = policiesOf(acceptedPolicies),
            cardType = cardType.code
        )
        enrolmentApi.postEnrolment(
            prefix = productKey,
            cardId = cardId,
            authorisationCode = authorisationCode,
            signingOrderId = signingOrderId,
            body = body
        )
        // Invalidate cache after successful enrolment
        cache.providers = null
        cache.enrolmentsByCard.clear()
        cache.mutex = Semaphore(1)
        // Dropping the per-card semaphores means a later fetchEnrolment creates fresh ones through
        // getOrPut.
        cache.mutexesByCard.clear()
    }

    override suspend fun fetchEnrolment(cardId: String, forceRefresh: Boolean): CardEnrolments {
        val cardMutex =
            cache.mutexesByCard.getOrPut(cardId) { Semaphore(1) }
        cardMutex.withPermit {
            coroutineContext.ensureActive()
            // With card "A" cached and forceRefresh false, the cached value is returned with no
            // request. With forceRefresh true, getEnrolment is called and the entry is
            // overwritten.
            return if (!forceRefresh) cache.enrolmentsByCard[cardId] ?: run {
                val enrolment = enrolmentApi.getEnrolment(prefix = productKey, cardId = cardId)
                cache.enrolmentsByCard[cardId] = enrolment
                enrolment
            } else {
                val enrolment = enrolmentApi.getEnrolment(prefix = productKey, cardId = cardId)
                cache.enrolmentsByCard[cardId] = enrolment
                enrolment
            }
        }
    }

    override suspend fun fetchSigningRequirementId(
        cardId: String,
        cardType: CardType,
        acceptedPolicies: List<String>
    ): String {
        coroutineContext.ensureActive()
        // Any exception other than cancellation makes the method return an empty id. Cancellation
        // is rethrown so the coroutine still stops.
        val response = try {
            val body = CardEnrolmentRequestBody(
                acceptedPolicies = policiesOf(acceptedPolicies),
                cardType = cardType.code
            )
            enrolmentApi.postEnrolmentForResponse(
                prefix = productKey, cardId = cardId, body = body
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.message
            return ""
        }
        return try {
            // An error status reaches this line too, because the response type does not throw on
            // one. A missing header gives the same empty id as a failed request.
            response.raw().headers["X-Cydalia-Signing-Required-With-Id"].orEmpty()
        } catch (e: Exception) {
            e.message
            ""
        }
    }

    /** Each accepted policy type with its document URL from the cached providers ("" when not loaded). */
    private fun policiesOf(types: List<String>): List<AcceptedPolicy> {
        // Looked up from Koin on every call; Koin throws if no AppVariant is registered.
        val variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)
        // Order and duplicates are kept, giving one AcceptedPolicy for each entry in types.
        return types.map { type -> AcceptedPolicy(type, cache.providers?.getPolicyUrl(type, variant).orEmpty()) }
    }
}
