/*
 * Binds a TextItem to a plain TextView, and the item's visible, enabled and clickable flags decide
 * its centring and its top and bottom margins. The margin size is computed lazily once and reused
 * for both margins.
 */
package app.payment.list

import adapter.ViewHolderBase
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import lazyinit.LazyInitializer
import payments.TextItem

class TextViewHolder : ViewHolderBase<Any>() {

    lateinit var textView: TextView

    val marginSize: Lazy<Any?> = lazy(LazyInitializer(5, this))

    override fun initViews() {
        textView = itemView as TextView
    }

    override fun bind(item: Any) {
        item as TextItem
        textView.text = item.text
        textView.gravity = if (item.visible) Gravity.CENTER_HORIZONTAL else Gravity.START
        val params = textView.layoutParams as ViewGroup.MarginLayoutParams
        // With enabled true and clickable false, for example, the top margin takes marginSize and
        // the bottom margin is 0.
        params.topMargin = if (item.enabled) (marginSize.value as Number).toInt() else 0
        params.bottomMargin = if (item.clickable) (marginSize.value as Number).toInt() else 0
        // The params are assigned back so that the view picks up the changed margins.
        textView.layoutParams = params
    }
}
