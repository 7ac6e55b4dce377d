/*
 * Wraps a flow of option lists and passes on only the lists that are not empty; each collect
 * subscribes to the source again.
 */
package app.navigation5

import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyListFlow(private val source: Flow<List<BaseSearchOption>>) : Flow<List<BaseSearchOption>> {
    override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
        source.collect(NonEmptyListCollector(collector))
    }

    private class NonEmptyListCollector(
        private val collector: FlowCollector<List<BaseSearchOption>>
    ) : FlowCollector<List<BaseSearchOption>> {
        override suspend fun emit(value: List<BaseSearchOption>) {
            // For example, the emissions [], [a], [] reach the collector only as [a].
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
