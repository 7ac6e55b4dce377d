/*
 * Combines the owner's pages, options and settings flows through CombineListsLambda and passes
 * each combined value to the collector through FilterBlankKeyFlow.
 */
package app.navigation5

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll

class LoadPagesLambda(private val owner: SignDialogs) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        key: String
    ) {
        val pagesFlow = owner.pagesFlow
        val optionsFlow = owner.optionsFlow
        val settingsFlow = owner.settingsFlow
        val transform = CombineListsLambda()::invoke
        // The combined values are passed on through FilterBlankKeyFlow, which holds the key.
        collector.emitAll(object : Flow<Any?> {
            override suspend fun collect(downstream: FlowCollector<Any?>) {
                // combine emits only after all three flows have emitted at least once, and then
                // again whenever any one of them emits; each collect starts a new combine.
                combine(pagesFlow, optionsFlow, settingsFlow, transform).collect(FilterBlankKeyFlow(downstream, key))
            }
        })
    }
}
