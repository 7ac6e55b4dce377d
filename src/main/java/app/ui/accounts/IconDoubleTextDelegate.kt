/*
 * Fills a double-text row from an IconTextItem: the primary text is used as given; the secondary
 * text and icon come from resource ids.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import com.cydalia.ncc.NccDoubleTextItem

class IconDoubleTextDelegate : CreatingViewHolder<Any>() {

  override fun bind(item: Any) {
    (item as IconTextItem).run {
      (itemView as NccDoubleTextItem).run {
        // secondaryTextRes must be a valid string id, or getString throws
        // Resources.NotFoundException.
        secondaryText = itemView.context.getString(secondaryTextRes)
        primaryText = item.primaryText
        setIconItem(iconRes)
        setIconContentDescription(iconDescription)
      }
    }
  }

  override fun createView(ctx: Context): View {
    return NccDoubleTextItem(ctx, 1735212866, 0)
  }
}
