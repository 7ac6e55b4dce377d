/*
 * View holder that shows a CopyableRow in a double-text item. It puts the row's resolved label in
 * the secondary text and the row's value in the primary text. It also sets the row's icon and the
 * icon's content description. createView tags the new view with "link".
 */
package app.transactions.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem

public class LinkItemRenderer : CreatingViewHolder<Any>() {
    override fun bind(item: Any) {
        // The item must be a CopyableRow, which supplies the text, icon and content
        // description.
        val accountSelector = item as CopyableRow
        val nccDoubleTextItem = itemView as NccDoubleTextItem
        // stringResId is resolved through the view's context when each row is bound.
        nccDoubleTextItem.setSecondaryText(nccDoubleTextItem.context.getString(accountSelector.stringResId))
        nccDoubleTextItem.setPrimaryText(accountSelector.value)
        nccDoubleTextItem.setIconItem(accountSelector.iconItem)
        nccDoubleTextItem.setIconContentDescription(accountSelector.iconContentDescription)
    }

    override fun createView(context: Context): View {
        // Passes the context twice along with the "context" string and fixed arguments.
        val viewCreateDoubleTextItem = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212866, false)
        viewCreateDoubleTextItem.setTag("link")
        return viewCreateDoubleTextItem
    }
}
