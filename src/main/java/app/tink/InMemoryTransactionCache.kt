/*
 * Caches transaction queries per product, keyed by their query params in a TreeMap. It answers a
 * date-range request by reusing overlapping cached entries and loading only the parts past either
 * end. Each load calls apiCall at once and stores the result under its own params. The chosen
 * results are then merged with flatMap into one returned stream.
 */
package app.tink

import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionQueryParams
import java.util.TreeMap

class InMemoryTransactionCache : BeneficiaryScreen {
    private val queriesByKey = mutableMapOf<String, MutableMap<TinkTransactionQueryParams, d9.g_2<TinkTransaction>>>()

    override fun invalidate(productId: String?) {
        if (productId != null) {
            queriesByKey.remove(productId)
        } else {
            queriesByKey.clear()
        }
    }

    override fun fetchTransactions(queryParams: TinkTransactionQueryParams, apiCall: (TinkTransactionQueryParams) -> F8.i_2<TinkTransaction>): F8.i_2<TinkTransaction> {
        val cachedQueries: MutableMap<TinkTransactionQueryParams, d9.g_2<TinkTransaction>> =
            queriesByKey.getOrPut(queryParams.productId, { TreeMap<TinkTransactionQueryParams, d9.g_2<TinkTransaction>>() })
        // Overlap is inclusive: a cached range of days 1–10 matches a request for days 10–20,
        // since day 11 is after day 10, but not a request for days 11–20.
        val overlappingQueries = cachedQueries.filter { (paramsWithItem, _) ->
            paramsWithItem.endDate.plusDays(1) > queryParams.startDate && paramsWithItem.startDate.minusDays(1) < queryParams.endDate
        }
        val staleQueries = overlappingQueries.mapValues { cachedValue ->
            if (cachedValue.value.E()) {
                loadAndCache(cachedValue.key, apiCall)
            } else cachedValue.value
        }
        val toLoad: List<Pair<TinkTransactionQueryParams, d9.g_2<TinkTransaction>>>? = if (staleQueries.isEmpty()) null else staleQueries.toList()
        val subjectsToEmit: List<d9.g_2<TinkTransaction>>
        when (toLoad) {
            null -> subjectsToEmit = listOf(loadAndCache(queryParams, apiCall))
            else -> {
                val loadedSubjects: MutableList<d9.g_2<TinkTransaction>> = toLoad.map { it.second }.toMutableList()
                // Entries keep the TreeMap comparator's order. Any days after the first entry's
                // end, or before the last entry's start, are loaded as separate queries and cached
                // under their own params.
                if (queryParams.endDate.isAfter(toLoad.first().first.endDate)) {
                    loadedSubjects.add(0, loadAndCache(queryParams.copy(startDate = toLoad.first().first.endDate.plusDays(1)), apiCall))
                }
                if (queryParams.startDate.isBefore(toLoad.last().first.startDate)) {
                    loadedSubjects.add(loadAndCache(queryParams.copy(endDate = toLoad.last().first.startDate.minusDays(1)), apiCall))
                }
                subjectsToEmit = loadedSubjects
            }
        }
        return F8.Rx.observable(F8.i_2.p(subjectsToEmit).flatMap { subject -> subject })
    }

    private fun loadAndCache(params: TinkTransactionQueryParams, apiCall: (TinkTransactionQueryParams) -> F8.i_2<TinkTransaction>): d9.d_2<TinkTransaction> {
        val result = d9.d_2.create<TinkTransaction>()
        apiCall.invoke(params).e(result)
        queriesByKey.getOrPut(params.productId, { TreeMap<TinkTransactionQueryParams, d9.g_2<TinkTransaction>>() })[params] = result
        return result
    }
}
