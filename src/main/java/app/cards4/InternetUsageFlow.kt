/*
 * Turns a feature-state StateFlow into a Boolean flow that re-reads hasOnlineUsage() from the view
 * model on every emission.
 */
package app.cards4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits whether online usage is enabled each time [source] emits.
 */
class InternetUsageFlow(
    private val source: StateFlow<WalletCardViewModel.FeatureState>,
    private val viewModel: WalletCardViewModel,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(object : FlowCollector<WalletCardViewModel.FeatureState> {
            override suspend fun emit(value: WalletCardViewModel.FeatureState) {
                // The emitted state itself is ignored and serves only as a trigger, so a new
                // collector gets one value at once from the StateFlow's current state.
                collector.emit(viewModel.hasOnlineUsage())
            }
        })
    }
}
