/*
 * Binds each region row by casting the holder and item to their switch types. It then installs a
 * new RegionCheckedListener, tied to the owning UsageAreaFragment, on the row's switch. Each
 * rebinding of a recycled row therefore gets a listener for its current item.
 */
package app.cards3

import com.cydalia.ncc.NccDoubleTextItem
import adapter.ViewHolderBase
import app.debug.SystemUtils
import app.cards.ui.SwitchItemViewHolder
import app.cards.ui.RegionSwitchItem

internal class RegionItemBinder(
    private val owner: UsageAreaFragment
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val regionSwitchItemViewHolder: SwitchItemViewHolder = adapterItem as SwitchItemViewHolder
        val regionSwitchItem: RegionSwitchItem = item as RegionSwitchItem
        val onCheckedChangeListener = RegionCheckedListener(
            usageAreaFragment = owner,
            item = regionSwitchItem
        )
        (regionSwitchItemViewHolder.itemView as NccDoubleTextItem)
            .setSwitchOnCheckedListener(onCheckedChangeListener)
    }
}
