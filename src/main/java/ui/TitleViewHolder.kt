/*
 * Shows a TitleItem's string resource; binding casts itemView to TextView and throws if it is any
 * other view.
 */
package ui

import adapter.ViewHolderBase
import android.widget.TextView

class TitleViewHolder : ViewHolderBase<TitleItem>() {

    override fun initViews() = Unit

    override fun bind(item: TitleItem) {
        (itemView as TextView).text = itemView.context.getString(item.textResId)
    }
}
