/*
 * Each collection gets a fresh zero counter, so every collector skips upstream's first value.
 */
package flow2

import j9.g_2
import kotlin.jvm.internal.Ref

class TakeFlow<T>(private val upstream: g_2<T>) : g_2<T> {
    override suspend fun collect(collector: j9.h_2<T>) {
        upstream.collect(TakeCollector(Ref.IntRef(), collector))
    }
}
