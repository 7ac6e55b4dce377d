/*
 * Wraps a flow of option lists so that every option in each collected list has its matchCount set
 * to a fixed index. collect routes each upstream emission through IndexedCollector, which stamps
 * the options and forwards the list downstream.
 */
package analytics2

import app.flow2.BaseSearchOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IndexedFlow(
    private val upstream: Flow<List<BaseSearchOption>>,
    private val index: Int
) : Flow<List<BaseSearchOption>> {

    override suspend fun collect(collector: FlowCollector<List<BaseSearchOption>>) {
        upstream.collect(IndexedCollector(collector, index))
    }

    // Stamps every emitted option with the given index before passing the list on
    class IndexedCollector(
        private val downstream: FlowCollector<List<BaseSearchOption>>,
        private val index: Int
    ) : FlowCollector<List<BaseSearchOption>> {

        override suspend fun emit(options: List<BaseSearchOption>) {
            val indexedOptions = options.map { option ->
                option.apply {
                    // apply changes the option objects themselves, so the upstream instances carry
                    // the index too; map only builds a new list around them.
                    matchCount = index
                }
            }
            downstream.emit(indexedOptions)
        }
    }
}
