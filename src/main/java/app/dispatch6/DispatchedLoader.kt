/*
 * Loads a PFM summary as period-to-total pairs. The repository call runs on a dispatcher the
 * caller can choose, Dispatchers.IO by default, and its result is then passed to b.
 */
package app.dispatch6

import F8.q_2
import app.pfm.data.PfmRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.common.coroutines.b
import pfm.data.SummaryRequest
import java.math.BigDecimal

class DispatchedLoader(
    @JvmField val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /** Period-to-total pairs of the summary (SummaryLoadBlock's chain). */
    suspend operator fun invoke(repository: PfmRepository, request: SummaryRequest, period: Int) =
        load(repository, request, period)

    /**
     * The cast is unchecked. Because generics are erased, it only confirms a List, and a wrong
     * element type fails later, when an element is used as a Pair.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun load(repository: PfmRepository, request: SummaryRequest, period: Int): List<Pair<String, BigDecimal>> {
        // The Single is obtained on the dispatcher, then awaited by the caller's coroutine.
        val funct: suspend CoroutineScope.() -> q_2<Any> = { repository.getSummaryV2(request, period) }
        val single: q_2<Any> = withContext(defaultDispatcher, funct)
        return single.b() as List<Pair<String, BigDecimal>>
    }
}
