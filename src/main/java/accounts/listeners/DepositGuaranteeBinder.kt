/*
 * Gives a deposit-guarantee row its click handler. The item must be a DepositGuaranteeItem or the
 * cast throws, and the renderer's listener runs DepositGuaranteeInfoAction through a debounce
 * wrapper.
 */
package accounts.listeners

import app.debug.SystemUtils
import app.ui6.DebouncedClickListener
import items.DepositGuaranteeItem
import app.transactions.ui.DepositGuaranteeRenderer
import nb.features.accounts.view.AccountDetailsFragment
import adapter.ViewHolderBase

class DepositGuaranteeBinder(private val fragment: AccountDetailsFragment): SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        (item as DepositGuaranteeItem)
        (adapterItem as DepositGuaranteeRenderer).clickListener =
            DebouncedClickListener(DepositGuaranteeInfoAction(fragment))

    }
}
