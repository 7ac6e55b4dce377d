/*
 * Treats the whole item view as a TextView and sets it from a TextItem's text.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import android.widget.TextView
import app.bindings2.TextPairBinding

class TitleTextDelegate : ViewHolderBase<Any>() {

  private lateinit var binding: TextPairBinding

  override fun bind(item: Any) {
    binding.secondText.setText((item as TextItem).text)
  }

  override fun initViews() {
    val rootView = itemView
    if (rootView == null) {
      throw NullPointerException("rootView")
    }
    val textView = rootView as TextView
    // The same TextView fills both binding slots, so secondText is the root view itself.
    binding = TextPairBinding(textView, textView)
  }
}
