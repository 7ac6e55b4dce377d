/*
 * Adds a time limit to LoadingCache. fetch drops the cacheKey entry from storage once ttlMillis
 * (300,000 ms) have passed since the last chainLoad, which forces the parent to reload it.
 * chainLoad then restamps lastAccessTime.
 */
package app.cache

import F8.n_2
import app.rx.operators2.ChainedLoad

class ExpiringCache<T> : LoadingCache<T>() {

    @JvmField
    val ttlMillis: Long = 300_000L

    @JvmField
    var lastAccessTime: Long? = null

    override fun fetch(): n_2<T> {
        // This is null until the first chainLoad, so nothing can expire before then.
        lastAccessTime?.let { timestamp ->
            if (System.currentTimeMillis() - timestamp >= ttlMillis) {
                val entries = storage as MutableMap<*, *>
                entries.keys.removeAll { it == cacheKey }
            }
        }
        return super.fetch()
    }

    override fun chainLoad(data: n_2<T>): ChainedLoad<T> {
        val result = super.chainLoad(data)
        lastAccessTime = System.currentTimeMillis()
        return result
    }
}
