/*
 * Shows a KeyedSingleDetail's text in a TextView that serves as both views of a TwoTextBinding.
 */
package insights

import A2.Z_2
import adapter.KeyedSingleDetail
import adapter.ViewHolderBase
import android.widget.TextView
import app.ui.binding.TwoTextBinding

class TextHolder : ViewHolderBase<Any>() {

    lateinit var binding: TwoTextBinding

    override fun bind(item: Any) {
        item as KeyedSingleDetail
        binding.run {
            // A textResId of zero means no resource, and the detail's own text is used instead.
            if (item.textResId != 0) {
                secondText.text = secondText.context.getString(item.textResId)
            } else {
                secondText.text = item.getText()
            }
        }
    }

    override fun initViews() {
        val view = itemView ?: throw NullPointerException("rootView")
        with(view as TextView) {
            // The same TextView fills both binding slots.
            binding = TwoTextBinding(this, this)
            Z_2.n(this, true)
        }
    }
}
