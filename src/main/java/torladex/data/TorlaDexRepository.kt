package torladex.data

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.ServiceType
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.torladex.TorlaDexStatus

/**
 * Repository responsible for fetching Finance Health status.
 *
 * Caches the status until a refresh is requested, the cache is cleared, or one of the
 * subscribed bus events arrives.
 */
class TorlaDexRepository(
    private val api: TorlaDexApi,
    rxBus: RxBus
) : TorlaDexSource {

    private var cachedStatus: TorlaDexStatus? = null
    private val statusKey = ServiceType.toKey(ServiceType.FINANCIAL_HEALTH)

    init {
        // Registering here lets the subscribed bus events below drop the cached status.
        rxBus.register(this)
    }

    override suspend fun loadStatus(refresh: Boolean): TorlaDexStatus {
        if (refresh) cachedStatus = null
        // Only a successful fetch is cached. If fetchStatus throws, the cache stays empty and the
        // next call retries.
        return cachedStatus ?: api.fetchStatus(statusKey).also { cachedStatus = it }
    }

    override fun clearCache() {
        cachedStatus = null
    }

    @Subscribe fun onAccountEvent(event: AgreementSwitchedEvent) { cachedStatus = null }
    @Subscribe fun onTransactionEvent(event: LogoutEvent) { cachedStatus = null }
}
