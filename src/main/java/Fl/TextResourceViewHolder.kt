/*
 * Shows a string resource, passed as an Int, in a root TextView. Both fields of the binding refer
 * to that same view.
 */
package Fl

import adapter.ViewHolderBase
import android.widget.TextView
import app.ui.binding.TextPairBinding

class TextResourceViewHolder : ViewHolderBase<Any>() {

    private lateinit var binding: TextPairBinding

    override fun initViews() {
        val view = itemView ?: throw NullPointerException("rootView")
        (view as TextView).let { binding = TextPairBinding(it, it) }
    }

    override fun bind(item: Any) {
        val textResource = item as Int

        binding.secondText.apply {
            // 0 is never a valid resource id, so it clears the text; setText(0) would fail the
            // resource lookup.
            if (textResource != 0) {
                setText(textResource)
            } else {
                setText(null)
            }
        }
    }
}
