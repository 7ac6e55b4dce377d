/*
 * Binds a show-all item without initialising or updating any views.
 */
package payment.ui

import adapter.ViewHolderBase

class PfmOverTimeShowAllBinder : ViewHolderBase<PfmOverTimeShowAllItem>() {
    override fun initViews() {
    }

    override fun bind(item: PfmOverTimeShowAllItem) {
    }
}
