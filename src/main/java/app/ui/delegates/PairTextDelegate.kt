/*
 * Renders a Pair as a two-text row. The first value is a string resource shown as the secondary
 * text, and the second value is rendered as the primary text with a string template.
 */
package app.ui.delegates

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

internal class PairTextDelegate : CreatingViewHolder<Pair<Int, Any>>() {

    override fun createView(context: Context): View = NccDoubleTextItem(context, 1735212860).apply {
        // Column layout is set once at creation, so bind only changes the texts.
        setEqualColumns(false)
    }

    override fun bind(item: Pair<Int, Any>) {
        with(itemView as NccDoubleTextItem) {
            secondaryText = context.resources.getText(item.first)
            // The template calls toString, so a value of 12 shows as "12".
            primaryText = "${item.second}"
        }
    }
}
