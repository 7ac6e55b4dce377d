/*
 * Shows a CardModel.Header's text in an NccHeader view. Any other item type fails the cast in
 * bind.
 */
package app.cards.ui

import android.content.Context
import android.view.View
import adapter.CreatingViewHolder
import app.card2.CardModel
import com.cydalia.ncc.NccHeader

class HeaderViewHolder : CreatingViewHolder<Any>() {
    override fun bind(item: Any) = with((itemView as NccHeader), {
        (item as CardModel.Header).let {
            text = it.text
        }
    })

    override fun createView(context: Context): View = NccHeader(context)
}
