/*
 * Fetches a summary map and the transactions of every period in the page concurrently, then sets
 * each transaction's iconItem from the map by its categoryIdKey, changing the transactions in
 * place before returning the per-period map.
 */
package app.budget2

import app.tink.model.TinkTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import pfm.data.FinancialPeriod

class LoadAndMergeLambda(private val fetcher: StatementFetcher, private val periodPage: PeriodPage) {

    suspend operator fun invoke(cs: CoroutineScope): Map<FinancialPeriod, List<TinkTransaction>> {
        val categories = cs.async {
            fetcher.fetchSummary()
        }

        val transactionsPerPeriod = cs.async {
            // The per-period fetches run as children of this scope, so one failure cancels the
            // rest.
            coroutineScope {
                val responses = periodPage.periods.map {
                    async {
                        fetcher.fetchPeriods(it, periodPage.limit)
                    }
                }
                // Each fetch yields a period-to-list pair; if a period repeats, its last list is
                // kept.
                awaitAll(*responses.toTypedArray()).associate { it }
            }
        }

        val c = categories.await()
        val transactionsByPeriod = transactionsPerPeriod.await()
        val ts = transactionsByPeriod.values.flatten()
        // Each transaction takes its version from the summary map.
        for (t in ts) {
            // A categoryIdKey missing from the summary map makes requireNotNull throw
            // IllegalArgumentException.
            t.iconItem = requireNotNull(c[t.categoryIdKey])
        }
        return transactionsByPeriod
    }
}
