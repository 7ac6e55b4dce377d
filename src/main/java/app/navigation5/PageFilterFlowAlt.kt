/*
 * Filters every list from a mutable state flow by SearchPredicate for the query and emits the
 * matches, in the same way as PageFilterFlow; LoadPageFlowLambda applies it to optionsFlow.
 */
package app.navigation5

import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class PageFilterFlowAlt(
    private val upstream: MutableStateFlow<List<BaseSearchOption>>,
    private val query: String
) : Flow<List<BaseSearchOption>> {
    override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
        upstream.collect(AltFilterCollector(collector, query))
    }

    private class AltFilterCollector(
        private val collector: FlowCollector<List<BaseSearchOption>>,
        private val query: String
    ) : FlowCollector<List<BaseSearchOption>> {
        override suspend fun emit(value: List<BaseSearchOption>) {
            // Matches are copied into a new list, so if two of five options match, a two-element
            // list is emitted.
            val filtered = value.filterTo(ArrayList()) { SearchPredicate(query).test(it) }
            collector.emit(filtered)
        }
    }
}
