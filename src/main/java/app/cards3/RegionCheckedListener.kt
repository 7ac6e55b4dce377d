/*
 * Reacts to a region switch by rebuilding the selected-region set in CardRegionsViewModel, then
 * redrawing the map and submitting regions through UsageAreaFragment. It decides from the item's
 * checked flag: a checked region is removed along with its descendants, and an unchecked one is
 * added along with them. The new set replaces the view model's selection state, which is read back
 * to redraw the map.
 */
package app.cards3

import android.widget.CompoundButton
import app.cards4.CardRegionsViewModel
import app.cards.ui.RegionSwitchItem
import kotlinx.coroutines.flow.update

internal class RegionCheckedListener(
    private val usageAreaFragment: UsageAreaFragment,
    private val item: RegionSwitchItem
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val fragment: UsageAreaFragment = usageAreaFragment
        val viewModel: CardRegionsViewModel = fragment.viewModel
        val item: RegionSwitchItem = item
        val newSelected = viewModel.selectionState.value.selectedRegions.toMutableSet()
        val isGoldActivated: Boolean = viewModel.variant.type() != 3
        // Disabled items leave the selection unchanged, but the map refresh and submission below
        // still run.
        if (item.enabled) {
            if (item.checked) {
                val descendantsSet = item.region.descendants(viewModel.country)
                for (region in descendantsSet) {
                    // When isGoldActivated is false (variant type 3), the country is never removed
                    // as a descendant. Only the other descendants are removed.
                    if (region != viewModel.country || isGoldActivated) {
                        newSelected.remove(region)
                    }
                    for (other in descendantsSet) {
                        if (other != viewModel.country || isGoldActivated) {
                            newSelected.remove(other)
                        }
                    }
                }
                newSelected.remove(item.region)
            } else {
                val descendantsSet = item.region.descendants(viewModel.country)
                for (region in descendantsSet) {
                    // The double-bang throws NullPointerException if any descendant is null.
                    newSelected.add(region!!)
                    for (other in descendantsSet) {
                        newSelected.add(other!!)
                    }
                }
                newSelected.add(item.region)
            }
            // This replaces the whole state and always marks it initialized.
            viewModel.selectionStateFlow.update {
                CardRegionsViewModel.SelectionState(selectedRegions = newSelected, initialized = true)
            }
        }
        val newSelection = fragment.viewModel.selectionState.value.selectedRegions
        fragment.updateMapImage(fragment.viewModel.country, newSelection)
        fragment.submitRegions()
    }
}
