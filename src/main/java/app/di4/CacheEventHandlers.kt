/*
 * Empties the shared Picasso memory cache whenever the event bus delivers an agreement switch or a
 * logout event, dropping previously cached images.
 */
package app.di4

import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import com.squareup.picasso.LruCache
class CacheEventHandlers(val cacheManager: LruCache) {

    @Subscribe
    fun onClearEvent(event: AgreementSwitchedEvent) {
        cacheManager.clear()
    }

    @Subscribe
    fun onRefreshEvent(event: LogoutEvent) {
        cacheManager.clear()
    }
}
