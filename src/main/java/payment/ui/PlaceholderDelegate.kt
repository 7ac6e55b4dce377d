/*
 * Binds an empty row: only Unit is accepted, and no views are set up.
 */
package payment.ui

import adapter.ViewHolderBase

internal class PlaceholderDelegate : ViewHolderBase<Any>() {
    override fun bind(item: Any) {
        @Suppress("UNUSED_VARIABLE")
        val data = item as Unit
    }

    override fun initViews() = Unit
}
