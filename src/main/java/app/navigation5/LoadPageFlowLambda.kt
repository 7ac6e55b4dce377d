/*
 * Builds a flow of options that match pageName by filtering pagesFlow and optionsFlow separately
 * and merging them, then passes it to the given collector.
 */
package app.navigation5

import app.common.flow.FlowExtensions
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.FlowCollector

class LoadPageFlowLambda(private val owner: SignDialogs) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        pageName: String
    ) {
        val pagesFlow = owner.pagesFlow
        val pageFilterFlow = PageFilterFlow(pagesFlow, pageName)
        val filterFlow = PageFilterFlowAlt(owner.optionsFlow, pageName)
        // merge interleaves values from both sources in the order they arrive.
        val flow = merge(pageFilterFlow, filterFlow)
        FlowExtensions.emitAllTo(flow, collector)
    }
}
