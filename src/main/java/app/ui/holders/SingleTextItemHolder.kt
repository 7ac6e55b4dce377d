/*
 * Shows one line of text whose string resource id comes from the bound item.
 */
package app.ui.holders

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.identity.SingleTextItem
import com.cydalia.ncc.NccSingleTextItem

class SingleTextItemHolder : CreatingViewHolder<SingleTextItem>() {
    private var singleTextItem: NccSingleTextItem? = null

    override fun createView(context: Context): View {
        return NccSingleTextItem.create(context, "")
    }

    override fun bind(item: SingleTextItem) {
        // The view is created with empty text; the resource is resolved through the item view's
        // context, and nothing is set until initViews caches the view.
        singleTextItem?.primaryText = itemView.context.getString(item.textResId)
    }

    override fun initViews() {
        singleTextItem = itemView as NccSingleTextItem
    }
}
