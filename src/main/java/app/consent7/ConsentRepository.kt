package app.consent7

import app.account.RxHelpers
import app.common.features.ServiceType
import app.rx.operators2.MaybeObserveOn
import caching.CachedValue
import consent3.Acceptance
import consent3.ConsentGroup
import consent3.ConsentItem
import rx.completable.ExecutingObservable
import scheduler.Schedulers

class ConsentRepository(
    private val consentsApi: ConsentsApi,
    private val cache: ConsentCache
) : FeatureDataSource {

    /**
     * Computed once, when the repository is constructed.
     */
    private val consentsPath = ServiceType.pathPrefix(ServiceType.CUSTOMER_CONSENTS)

    override val primary: MaybeObserveOn<Acceptance>
        get() {
            // Always asks for the "usage-analytics" category.
            val single = consentsApi.getCategoryAcceptance(consentsPath, "usage-analytics")
            // All three sources deliver their results on the main scheduler.
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    override val secondary: MaybeObserveOn<ConsentGroup>
        get() {
            val single = consentsApi.getConsents(consentsPath, "EFFECTIVE")
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    override val tertiary: MaybeObserveOn<ConsentGroup>
        get() {
            val single = consentsApi.getEssentialConsents(consentsPath, "true")
            return RxHelpers.observeOn(single, single, Schedulers.mainScheduler(), "observeOn(...)")
        }

    /**
     * A stale entry is dropped and fetched again, and a fresh entry is returned with no request.
     * With no cache map, every call makes a new request.
     */
    override fun getItem(category: String): CachedValue<ConsentItem> {
        val apiCall = { consentsApi.getCategoryConsent(consentsPath, category) }
        val cacheEntries = cache.entries
        var value = cacheEntries?.get(category)
        if ((value != null && value.isStale()) && cacheEntries != null) {
            cacheEntries.remove(category)
            value = null
        } else if (cacheEntries != null) {
            value = cacheEntries.get(category)
        }
        if (value == null) {
            value = CachedValue()
            // Stored before the request starts, so a later call for this category receives this
            // same value.
            cacheEntries?.put(category, value)
            apiCall.invoke().a(value)
        }

        return value
    }

    override fun fetch(
        category: String,
        status: Acceptance
    ): ExecutingObservable {
        // Leaves the cache untouched.
        val completable = consentsApi.acceptConsent(consentsPath, category, status)
        return ExecutingObservable(completable, Schedulers.mainScheduler())
    }
}
