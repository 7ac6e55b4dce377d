/*
 * Binds itemView as a progress bar row and shows its indicator for a DataSource item; no data is
 * read from the item.
 */
package app.ui.accounts

import adapter.ViewHolderBase
import app.bindings2.ProgressBarBinding

class SwitchDelegate : ViewHolderBase<Any>() {

  private lateinit var binding: ProgressBarBinding

  override fun bind(item: Any) {
    item as DataSource
    binding.progressBar.setIndicatorVisible(true)
  }

  override fun initViews() {
    binding = ProgressBarBinding.bind(itemView)
  }
}
