/*
 * A row whose bind only turns on the progress bar indicator. The item is cast to ToggleItem, but
 * its contents never reach the view.
 */
package notificationcenter

import adapter.ViewHolderBase
import app.bindings2.ProgressBarBinding

class ToggleItemBinder : ViewHolderBase<Any>() {

    lateinit var binding: ProgressBarBinding

    override fun initViews() {
        binding = ProgressBarBinding.bind(itemView)
    }

    override fun bind(it: Any) {
        val item = it as ToggleItem
        binding.progressBar.setIndicatorVisible(true)
    }
}
