/*
 * Binds a status row by filling the cached NccStatus with a title and a text, both resolved from
 * the PresentedDetail's two string resource ids.
 */
package app.directdebit4

import adapter.PresentedDetail
import adapter.ViewHolderBase
import com.cydalia.ncc.NccStatus

class StatusItemBinder : ViewHolderBase<Any>() {
    /**
     * initViews must run before bind, or this lateinit access throws.
     */
    lateinit var nccStatus: NccStatus

    override fun bind(item: Any) {
        val detail = item as PresentedDetail
        this.nccStatus.setTitle(this.itemView.context.getString(detail.textResId))
        val value: String = this.itemView.context.getString(detail.secondaryTextResId)
        this.nccStatus.setText(value)
    }

    override fun initViews() {
        nccStatus = this.itemView as NccStatus
    }
}
