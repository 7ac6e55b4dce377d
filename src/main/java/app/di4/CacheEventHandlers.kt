package app.di4

import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import net.zendezo.DownloadCache

/**
 * An agreement switch and a logout both empty the whole download cache.
 */
class CacheEventHandlers(val cacheManager: DownloadCache) {

    @Subscribe
    fun onClearEvent(event: AgreementSwitchedEvent) {
        cacheManager.clear()
    }

    @Subscribe
    fun onRefreshEvent(event: LogoutEvent) {
        cacheManager.clear()
    }
}
