package app.ui.accounts

import adapter.ViewHolderBase
import android.widget.TextView

class ResourceTextDelegate : ViewHolderBase<Any>() {

  override fun initViews() {
    // The item view is the TextView itself; there are no child views to look up.
  }

  override fun bind(item: Any) {
    // The item is itself a string resource id, not a wrapper.
    val stringRes = item as Int
    (itemView as TextView).run {
      text = context.resources.getString(stringRes)
    }
  }
}
