/*
 * Inflates a double-text row and fills it from a pair of integers.
 */
package ui.items

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

internal class DoubleTextItemBinder : CreatingViewHolder<Pair<Int, Int>>() {
    override fun createView(context: Context): View {
        // The inflated layout's root is an NccDoubleTextItem
        return LayoutInflater.from(context).inflate(1735212860, null, false)
    }

    override fun bind(item: Pair<Int, Int>) {
        (itemView as NccDoubleTextItem).apply {
            // The first value is a string resource id, shown as the secondary text.
            setSecondaryText(context.resources.getText(item.first))
            // The second value is shown as its decimal digits, so 42 becomes "42".
            setPrimaryText(item.second.toString())
        }
    }
}
