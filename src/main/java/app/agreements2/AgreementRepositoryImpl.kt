/*
 * Serves the agreement service list from a shared cache, fetching it only when the cache is empty
 * or on refresh, and derives a state value from the first service that passes BarcodeHelper.test.
 */
package app.agreements2

import app.analytics.BarcodeHelper
import app.common.bus.RxBus
import app.signing5.ServiceList
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class AgreementRepositoryImpl(
    private val serviceApi: AgreementApi,
    private val prefix: String,
    private val rxBus: RxBus
) : SyncDataSource {
    override fun getState(): Single<Any> {
        // Uses cached data when present; if no service passes the filter, firstOrError fails with
        // NoSuchElementException.
        return getItems(false)
            .flattenAsObservable(ServiceListMapper.instance)
            .filter { BarcodeHelper.test(it as app.signing5.Service2) }
            .firstOrError()
    }

    override fun getItems(refresh: Boolean): Single<ServiceList> {
        var cache = AgreementCache.instance
        // The cache is created on first use and stored in AgreementCache.instance, which also
        // subscribes it to bus events.
        cache ?: run {
            cache = AgreementCache(rxBus)
            AgreementCache.instance = cache
        }
        cache!!.apply {
            if (refresh) {
                cachedServices = null
            }
            val services = cachedServices
            services ?: return serviceApi.fetchServices(prefix)
                .doOnSuccess(CacheUpdater(this))
                .observeOn(AndroidSchedulers.mainThread())
            return Single.just(services)
        }
    }

    override fun isReady(): Boolean {
        var cache = AgreementCache.instance
        cache ?: run {
            cache = AgreementCache(rxBus)
            AgreementCache.instance = cache
        }
        // True only after a fetch has succeeded and nothing has cleared the cache since.
        return cache!!.cachedServices != null
    }

    class CacheUpdater<T : Any>(private val cache: AgreementCache) : Consumer<T> {
        override fun accept(t: T) {
            cache.cachedServices = t as ServiceList
        }
    }
}
