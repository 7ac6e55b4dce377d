/*
 * Builds a single-text item and binds a LabelItem to it. A nonzero resource id wins over the plain
 * text, and the item's background resource is set on every bind.
 */
package adapter

import android.content.Context
import android.view.View
import com.cydalia.ncc.NccSingleTextItem

class SingleDetailFactory : CreatingViewHolder<Any>() {
    override fun createView(context: Context): View {
        return NccSingleTextItem(context, 1163752690)
    }

    override fun bind(item: Any) {
        val details = item as LabelItem
        val text = itemView as NccSingleTextItem
        text.primaryText = when {
            details.textResId != 0 -> text.context.getString(details.textResId)
            else -> details.getText()
        }
        text.setBackgroundResource(details.backgroundResId)
    }
}
