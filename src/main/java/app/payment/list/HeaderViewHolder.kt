/*
 * Shows a header row whose text comes from a string resource id, resolved through the row's
 * context.
 */
package app.payment.list

import androidx.annotation.StringRes
import com.cydalia.ncc.NccHeader
import adapter.ViewHolderBase

internal class HeaderViewHolder : ViewHolderBase<Int>() {

    private lateinit var headerItem: NccHeader

    override fun bind(@StringRes item: Int) {
        headerItem.text = itemView.context.getString(item)
    }

    override fun initViews() {
        // This must run before bind, because headerItem is lateinit. The cast also fails unless
        // itemView is an NccHeader.
        headerItem = itemView as NccHeader
    }

}
