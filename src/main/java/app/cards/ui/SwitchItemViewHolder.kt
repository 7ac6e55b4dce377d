/*
 * Binds a RegionSwitchItem to a switch row, setting its enabled state, its checked state and the
 * region's title.
 */
package app.cards.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import com.cydalia.ncc.NccDoubleTextItem

class SwitchItemViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        val doubleTextItem = itemView as NccDoubleTextItem
        val regionItem = (item as RegionSwitchItem)
        // Clears any switch listener left from an earlier bind before the checked state is set, so
        // that change reaches no listener. This holder attaches no new listener.
        doubleTextItem.setSwitchOnCheckedListener(null)
        doubleTextItem.isEnabled = regionItem.enabled
        doubleTextItem.isItemChecked = regionItem.checked
        doubleTextItem.setPrimaryText(doubleTextItem.context.getString(regionItem.region.titleId))
    }

    override fun createView(context: Context): View = NccDoubleTextItem(context, 1735212863, 0).apply {
        isPrimaryOnTop = true
    }
}
