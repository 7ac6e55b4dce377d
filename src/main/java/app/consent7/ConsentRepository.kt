/*
 * Serves consent data from the customer-consents API under the CUSTOMER_CONSENTS prefix,
 * delivering results on the main scheduler. Single items go through the shared ConsentCache:
 * getItem reuses a fresh entry, or else stores a new CachedValue and subscribes it to the request.
 */
package app.consent7

import app.account.RxHelpers
import app.common.features.ServiceType
import caching.CachedValue
import consent3.Acceptance
import consent3.ConsentGroup
import consent3.ConsentItem
import N8.s_2
import S8.w_2
import mainthread.MainThreadSchedulers as Schedulers
import io.reactivex.rxjava3.core.Single

class ConsentRepository(
    private val consentsApi: ConsentsApi,
    private val cache: ConsentCache
) : FeatureDataSource {

    private val consentsPath = ServiceType.pathPrefix(ServiceType.CUSTOMER_CONSENTS)

    override fun getPrimary(): w_2<Acceptance> {
            // Acceptance is read only for the usage-analytics category.
            val single = consentsApi.getCategoryAcceptance(consentsPath, "usage-analytics")
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    override fun getSecondary(): w_2<ConsentGroup> {
            // Asks for the consents filtered as "EFFECTIVE".
            val single = consentsApi.getConsents(consentsPath, "EFFECTIVE")
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    override fun getTertiary(): w_2<ConsentGroup> {
            // Asks only for the essential consents.
            val single = consentsApi.getEssentialConsents(consentsPath, "true")
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    override fun getItem(category: String): CachedValue<ConsentItem> {
        // Delivered on the main thread, as the other sources are: the consent's subscribers are screens.
        val apiCall = { consentsApi.getCategoryConsent(consentsPath, category).observeOn(Schedulers.mainScheduler()) }
        val cacheEntries = cache.entries
        var value = cacheEntries?.get(category)
        // A stale entry is evicted so that a new request replaces it.
        if ((value != null && value.isStale()) && cacheEntries != null) {
            cacheEntries.remove(category)
            value = null
        } else if (cacheEntries != null) {
            value = cacheEntries.get(category)
        }
        // The value is stored before subscribing, so callers who ask again while the request runs
        // share one CachedValue instead of starting a second request; with a null map nothing is
        // stored, and every call makes its own request.
        if (value == null) {
            value = CachedValue()
            cacheEntries?.put(category, value)
            apiCall.invoke().subscribe(value)
        }

        return value
    }

    /** The consent of [category], fetched fresh (the cache is neither read nor filled). */
    fun getConsent(category: String): Single<ConsentItem> = consentsApi.getCategoryConsent(consentsPath, category)

    override fun fetch(
        category: String,
        status: Acceptance
    ): s_2 {
        val completable = consentsApi.acceptConsent(consentsPath, category, status)
        return s_2(completable, Schedulers.mainScheduler())
    }
}
