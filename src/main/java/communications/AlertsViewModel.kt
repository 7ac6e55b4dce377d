/*
 * Serves alerts through an expiring cache and drops the cached entry on logout. The constructor
 * registers the view model on the bus, which is how its subscriber method receives LogoutEvent.
 * Both paths set the same key provider on the shared cache before using its key.
 */
package communications

import Aj.AlertsDataFetcher
import F8.n_2
import Hq.RxBus
import Hq.Subscribe
import K9.LogoutEvent
import O9.ExpiringCache
import Zd.Alert
import Zd.AlertsEnvelope
import app.lazy.SettingsProvider2
import kotlin.jvm.internal.PropertyReference1Impl
import app.logging3.ListPagingHelper

class AlertsViewModel(
	customerCommunicationsService: SettingsProvider2, rxBus: RxBus) {
	val service: SettingsProvider2
	val cache: ExpiringCache<List<Alert>>

	init {
		service = customerCommunicationsService
		cache = ExpiringCache()
		rxBus.register(this)
	}

	// Points the cache at the alerts key and fetcher, then reads through it.
	fun getAlerts(): n_2<List<Alert>> {
		val keyProvider = AlertsCacheKey(0)
		cache.keyProvider = keyProvider
		val fetcher = AlertsDataFetcher(7, this)
		cache.dataFetcher = fetcher
		if (cache.keyProvider == null) {
			throw RuntimeException("Cache must be initialized with key and dataRefreshFetcher.")
		}
		return cache.fetch()
	}

	@Subscribe
	fun onClearEvent(event: LogoutEvent) {
		// The key provider is set first so that the removal targets the alerts entry even if
		// getAlerts was never called.
		val keyProvider = AlertsCacheKey(0)
		cache.keyProvider = keyProvider
		cache.store.remove(cache.key())
	}

	object AlertsPropertyAccessor : PropertyReference1Impl(
		AlertsEnvelope::class.java, "alerts", "getAlerts()Ljava/util/List;", 0) {
		override fun get(receiver: Any?): Any? {
			// Any receiver that is not an AlertsEnvelope makes this cast fail.
			return (receiver as AlertsEnvelope).alerts
		}
	}
}
