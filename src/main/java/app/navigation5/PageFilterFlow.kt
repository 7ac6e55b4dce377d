/*
 * Filters each option list from a mutable state flow down to the options that SearchPredicate
 * accepts for the query, and emits the filtered list downstream.
 */
package app.navigation5

import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PageFilterFlow(
    private val upstream: MutableStateFlow<List<BaseSearchOption>>,
    private val query: String
) : Flow<List<BaseSearchOption>> {
    override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
        upstream.collect(FilterCollector(collector, query))
    }

    private class FilterCollector(
        private val collector: FlowCollector<List<BaseSearchOption>>,
        private val query: String
    ) : FlowCollector<List<BaseSearchOption>> {
        override suspend fun emit(value: List<BaseSearchOption>) {
            // A new SearchPredicate is built for each element, and when nothing matches an empty
            // list is still emitted, unlike NonEmptyListFlow.
            val filtered = value.filterTo(ArrayList()) { SearchPredicate(query).test(it) }
            collector.emit(filtered)
        }
    }
}
