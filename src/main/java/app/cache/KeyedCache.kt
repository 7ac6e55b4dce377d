/*
 * Memoizes one suspending load per key. Concurrent callers for the same key share a single
 * Deferred, and the block runs on IoDispatcher. A failed load is evicted so that a later call
 * retries. removeFiltered evicts the keys accepted by a KeyFilter.
 */
package app.cache

import app.config.IoDispatcher
import app.coroutine.CoroutineLauncher
import kotlinx.coroutines.Deferred
import app.filters.KeyFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

class KeyedCache<K, V> {
    @JvmField
    val entries = ConcurrentHashMap<K, Deferred<V>>()

    @JvmField
    val dispatcher: CoroutineDispatcher = IoDispatcher

    /** Returns the value for [key], running [block] once and reusing the result. */
    suspend fun load(scope: CoroutineScope, key: K, block: suspend (K) -> V): V {
        // ConcurrentHashMap runs computeIfAbsent atomically per key, so only one async is launched
        // for each missing key.
        val deferred = entries.computeIfAbsent(key) {
            CoroutineLauncher.async(scope) { runLoad(key, block) }
        }
        return try {
            deferred.await()
        } catch (e: Throwable) {
            // Only a finished, failed Deferred is removed. If this caller was merely cancelled,
            // the shared load keeps running. The two-argument remove spares a newer Deferred that
            // another caller has put in its place.
            if (deferred.isCompleted) entries.remove(key, deferred)
            throw e
        }
    }

    private suspend fun runLoad(key: K, block: suspend (K) -> V): V {
        val result = runCatching { CoroutineLauncher.withContext(dispatcher) { block(key) } }
        return result.getOrElse {
            throw it
        }
    }

    fun removeMatching(keyPredicate: (K) -> Boolean) {
        // This also drops loads still in progress. Callers already awaiting them keep their own
        // Deferred.
        entries.entries.removeIf { keyPredicate(it.key) }
    }

    companion object {
        @JvmStatic
        fun removeFiltered(cache: KeyedCache<*, *>) {
            cache.removeMatching(KeyFilter(2))
        }
    }
}
