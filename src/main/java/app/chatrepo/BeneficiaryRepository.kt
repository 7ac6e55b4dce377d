/*
 * Serves beneficiaries from the remote API behind two caches: cachedList holds the shared stream
 * of a running fetch, and the BeneficiaryCache singleton holds the list once it is loaded. loadAll
 * tries the stream first, then the singleton, then a request. Writes deliver on the main thread
 * and drop cachedList on success.
 */
package app.chatrepo

import address.Beneficiary
import address.BeneficiaryHolder
import app.common.bus.RxBus
import app.common.features.ServiceType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Collections

/**
 * Repository that loads, creates, and deletes beneficiaries.
 */
 class BeneficiaryRepository(
        private val beneficiaryApi: BeneficiaryApi,
        val rxBus: RxBus
): ChatRepository {

    private val path: String = ServiceType.toPath(ServiceType.BENEFICIARIES)

    /**
     * Set when a fetch starts and reset when that fetch errors or completes, or after a successful
     * write.
     */
    var cachedList: Observable<List<Beneficiary>>? = null

    /**
     * {@inheritDoc}
     */
    override fun load(forceRefresh: Boolean): Observable<List<Beneficiary>> {
        // Forcing a refresh empties the singleton and clears loaded, creating the singleton if
        // absent; cachedList is left as is, so a stored stream is still returned first.
        if (forceRefresh) {
            val beneficiaryCache = BeneficiaryCache.instance
                ?: BeneficiaryCache(rxBus).also { BeneficiaryCache.instance = it }
            beneficiaryCache.clear()
        }

        return loadAll()
    }

    /**
     * {@inheritDoc}
     */
    override fun delete(beneficiaryId: String): Completable {
        // Joining a one-element array yields the id unchanged, so "42" stays "42".
        val ids = arrayOf(beneficiaryId).joinToString(",")
        return beneficiaryApi.deleteBeneficiary(path, ids)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete { cachedList = null }
    }

    /**
     * {@inheritDoc}
     */
    override fun remove(beneficiary: Beneficiary): Single<Beneficiary> {
        return beneficiaryApi.createBeneficiary(path, beneficiary)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { cachedList = null }
    }

    /**
     * Save the updated [Beneficiary] and clear the cache upon completion.
     *
     * {@inheritDoc}
     */
    override fun save(beneficiary: Beneficiary): Single<Beneficiary> {
        // Throws IllegalArgumentException before any request when the beneficiary has no id.
        val id = requireNotNull(beneficiary.id)
        return beneficiaryApi.updateBeneficiary(path, id, beneficiary)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { cachedList = null }
    }

    /**
     * Loads all [Beneficiary]s into the cache.
     *
     * @return an [Observable] stream of [Beneficiary]s.
     */
    override fun loadAll(): Observable<List<Beneficiary>> {
        val current = cachedList
        if (current != null) {
            return current
        }

        val beneficiaryCache = BeneficiaryCache.instance
            ?: BeneficiaryCache(rxBus).also { BeneficiaryCache.instance = it }
        // The unmodifiable wrapper is a view of the live list, so later clear or addAll calls show
        // through it.
        if (beneficiaryCache.loaded) {
            return Observable.just<List<Beneficiary>>(
                Collections.unmodifiableList(beneficiaryCache.beneficiaries)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        // cache() lets the internal subscription below and every caller share one network request
        // and replay its results.
        val loading = beneficiaryApi.getBeneficiaries(path, null)
                .observeOn(AndroidSchedulers.mainThread())
                .map(BeneficiaryListMapper)
                .cache()
        cachedList = loading

        // Each emitted list is appended to the singleton, which is then marked loaded; dropping
        // cachedList on completion makes later calls read the singleton, and dropping it on error
        // lets them retry.
        loading.subscribe({ beneficiaries: List<Beneficiary> ->
            val cache = BeneficiaryCache.instance
                    ?: BeneficiaryCache(rxBus).also { BeneficiaryCache.instance = it }
            cache.beneficiaries.addAll(beneficiaries)
            cache.loaded = true
        }, { _: Throwable -> cachedList = null }, { cachedList = null })
        return loading
    }

    /**
     * Unwraps the holder to its beneficiary list for map.
     */
    object BeneficiaryListMapper : Function<BeneficiaryHolder, List<Beneficiary>> {
        override fun apply(list: BeneficiaryHolder): List<Beneficiary> {
            return list.getBeneficiaries()
        }
    }
}
