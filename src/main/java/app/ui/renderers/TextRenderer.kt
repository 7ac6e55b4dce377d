/*
 * Shows a string resource in a single TextView, which fills both slots of the binding; the item
 * view must be a TextView.
 */
package app.ui.renderers

import adapter.ViewHolderBase
import android.widget.TextView
import app.home.ui2.LabelPairBinding

class TextRenderer : ViewHolderBase<Int>() {
    lateinit var binding: LabelPairBinding

    override fun bind(item: Int) {
        binding.secondaryText.text = itemView.context.getString(item)
    }

    override fun initViews() {
        with(itemView as TextView) {
            binding = LabelPairBinding(this, this)
        }
    }
}
