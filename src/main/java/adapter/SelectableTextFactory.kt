/*
 * Builds a single-text item and binds a SelectableItem's value and checked state into it. bind
 * uses the item stored by createView, so createView must run first.
 */
package adapter

import android.content.Context
import android.view.View
import com.cydalia.ncc.NccSingleTextItem

class SelectableTextFactory : CreatingViewHolder<Any>() {
    lateinit var textItem: NccSingleTextItem

    override fun createView(context: Context): View {
        textItem = NccSingleTextItem(context, 1163752693)
        return textItem
    }

    override fun bind(item: Any) {
        val selectable = item as SelectableItem
        textItem.primaryText = selectable.value
        textItem.setItemChecked(selectable.selected)
    }
}
