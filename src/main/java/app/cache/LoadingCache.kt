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
}
