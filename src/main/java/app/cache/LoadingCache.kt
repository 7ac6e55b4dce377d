package app.cache

import F8.n_2
import app.handlers.MultiActionConsumer
import app.rx.operators2.ChainedLoad

open class LoadingCache<T> : MenuWrapper() {

    @Suppress("UNCHECKED_CAST")
    open fun fetch(): n_2<T> {
        val cached = (storage as Map<*, *>)[cacheKey]
        if (cached != null) return n_2.i(cached as T)
        // A miss needs subMenuWrappers set, or the !! throws NullPointerException.
        return chainLoad((subMenuWrappers as Function0<*>?)!!.invoke() as n_2<T>)
    }

    open fun chainLoad(data: n_2<T>): ChainedLoad<T> =
        ChainedLoad(data, MultiActionConsumer(5, this))

    /** The provider of the cache key (held in menuItemWrappers, which getCacheKey reads). */
    @Suppress("UNCHECKED_CAST")
    var keyProvider: (() -> String)?
        get() = menuItemWrappers as (() -> String)?
        set(value) {
            menuItemWrappers = value
        }

    /** What loads the data on a miss, a Function0 giving an n_2 (held in subMenuWrappers, which fetch calls). */
    var dataFetcher: Function0<*>?
        get() = subMenuWrappers as Function0<*>?
        set(value) {
            subMenuWrappers = value
        }

    /** The cached values by key. */
    @Suppress("UNCHECKED_CAST")
    val store: MutableMap<String, Any?>
        get() = storage as MutableMap<String, Any?>

    /** The current cache key, from [keyProvider]. */
    fun key(): String = cacheKey
}
