/*
 * Handles a region pick by replacing the view model's selection state with an initialized state
 * holding only that region, retrying the compare-and-set until it succeeds.
 */
package app.cards3

import app.card2.CardModel
import app.cards4.CardRegionsViewModel.SelectionState

class RegionSelectionHandler(fragment: UsageAreaSingleRegionFragment) : Function1<CardModel, Unit> {
    private val fragment = fragment
    override fun invoke(region: CardModel) {
        val viewModel = fragment.getRegionViewModel()
        do {
            val current = viewModel.selectionStateFlow.value
        } while (!viewModel.selectionStateFlow.compareAndSet(current, SelectionState(initialized = true, selectedRegions = setOf(region))))
    }
}
