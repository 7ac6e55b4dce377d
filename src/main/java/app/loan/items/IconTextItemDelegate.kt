/*
 * Fills a double text item made by RemoteConfigAdapter from a TextItemModel, using literal primary
 * text, secondary text from a resource, and an icon.
 */
package app.loan.items

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.account.RemoteConfigAdapter
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R

internal class IconTextItemDelegate : CreatingViewHolder<Any>() {
    /**
     * Set in createView from the created view's icon image child.
     */
    lateinit var iconView: ImageView

    override fun bind(item: Any) {
        item as TextItemModel
        val housePaymentItemBinding = itemView as NccDoubleTextItem
        housePaymentItemBinding.setPrimaryText(item.primaryText)
        // Unlike the primary text, the secondary text is always read as a resource, so
        // secondaryTextRes must be a valid id.
        housePaymentItemBinding.setSecondaryText(housePaymentItemBinding.context.getText(item.secondaryTextRes))
        housePaymentItemBinding.setIconItem(item.iconRes)
    }

    override fun createView(context: Context): View {
        val view = RemoteConfigAdapter.createDoubleTextItem(context, "context", context, 1735212866, false)
        iconView = view.findViewById(R.id.icon_image_item)
        return view
    }
}
