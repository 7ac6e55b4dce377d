/*
 * Makes each single-text provider row clickable when it is bound. The imported di.DeferredAction,
 * not the class of that name in this package, is built with kind 1, the fragment and the row's
 * TinkBankLoginItemView, and its invoke runs on click.
 */
package app.lambdas

import adapter.ViewHolderBase
import di.DeferredAction
import app.debug.SystemUtils
import app.summary.TinkBankLoginItemView
import app.ui.items.SingleTextItemBinder
import app.ui6.ViewClickBinder
import nb.features.tink_common.provider.view.TinkProvidersFragment

class ProviderItemBinder(
    @JvmField val providerView: TinkProvidersFragment
) : SystemUtils() {
    override fun onResult(adapterItem: ViewHolderBase<*>, item: Any?) {
        val binder: ViewHolderBase<*> = adapterItem as SingleTextItemBinder
        val loginItem = item as TinkBankLoginItemView
        ViewClickBinder.setOnClick(binder.itemView, DeferredAction(1, providerView, loginItem)::invoke)
    }
}
