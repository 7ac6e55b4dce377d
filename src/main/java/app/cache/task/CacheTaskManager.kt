package app.cache.task

import app.common.bus.RxBus
import app.events.LogoutEvent
import storage.Clearable

/**
 * Holds the caches that must not outlive the session and wipes them all at logout, as
 * [HttpClientRegistry] drops its clients. A cache that fails to clear does not stop the others.
 */
class CacheTaskManager(rxBus: RxBus) {

    private val clearables = LinkedHashSet<Clearable>()

    init {
        rxBus.relay.filter { it is LogoutEvent }.subscribe { clearAll() }
    }

    /** Adds a cache to be wiped at the next logout. */
    fun register(clearable: Clearable) {
        synchronized(clearables) { clearables.add(clearable) }
    }

    /** Clears every registered cache; true when all of them cleared without throwing. */
    fun clearAll(): Boolean {
        val current = synchronized(clearables) { clearables.toList() }
        return current.map { runCatching { it.clear() }.isSuccess }.all { it }
    }
}
