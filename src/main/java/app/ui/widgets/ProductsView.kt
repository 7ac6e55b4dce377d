/*
 * Declares the screen operations ProductsFragment implements: filling, reordering and extending
 * the item list, toggling the loading, empty, error, snackbar and continue-button states, and
 * returning a product or other-bank choice to the caller.
 */
package app.ui.widgets

import app.mvp.BaseView
import app.ui.accounts.SelectableItem
import app.ui.accounts.SelectableProductItem
import app.payments.accounts.AccountSwitchModel

interface ProductsView : BaseView {
    fun onProductSelected(product: SelectableProductItem)
    fun setProductsLoading(loading: Boolean)
    fun showEmptyState()
    fun moveDefaultProductItem(defaultProductItem: AccountSwitchModel)
    fun openTinkProviders(providerId: String?)
    fun removeDefaultProductItem(defaultProductItem: AccountSwitchModel)
    fun showError(message: String?)
    fun showSnackbar(messageResId: Int)
    fun setContinueButtonVisible(visible: Boolean)
    fun showItems(items: List<SelectableItem<*>>)
    fun showPoaPromotionalBanner()
}
