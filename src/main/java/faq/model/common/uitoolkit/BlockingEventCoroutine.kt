/*
 * Collects blocking event state through DistinctFlowCollector into BlockingEventCollector, which
 * routes each event and flags blocked input for logout.
 */
package faq.model.common.uitoolkit

import app.ui6.DistinctFlowCollector

class BlockingEventCoroutine(private val activity: NbUiToolkitActivity) {

    suspend operator fun invoke() {
        val collector = DistinctFlowCollector(BlockingEventCollector(activity))
        activity.viewModel.blockingEventState.collect(collector)
    }

}
