/*
 * Shows a SubtitleItem's string resource as text; itemView must be a TextView, or bind throws
 * ClassCastException.
 */
package ui

import adapter.ViewHolderBase
import android.widget.TextView

class SubtitleViewHolder : ViewHolderBase<SubtitleItem>() {

    override fun initViews() = Unit

    override fun bind(item: SubtitleItem) {
        (itemView as TextView).text = itemView.context.getString(item.textResId)
    }
}
