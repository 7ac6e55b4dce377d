/*
 * On each selection change, redraws the map for the current country, resubmits the regions and
 * refreshes the confirm button.
 */
package app.cards3

import app.cards4.CardRegionsViewModel.SelectionState
import kotlinx.coroutines.flow.FlowCollector

internal class SaveStateEmitter(
    private val fragment: UsageAreaFragment
) : FlowCollector<SelectionState> {

    override suspend fun emit(value: SelectionState) {
        fragment.updateMapImage(fragment.viewModel.country, value.selectedRegions)
        fragment.submitRegions()
        // Confirm stays disabled unless the view model reports pending changes.
        fragment.confirmButton.isEnabled = fragment.viewModel.hasPendingChanges()
    }
}
