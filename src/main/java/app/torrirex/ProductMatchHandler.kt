/*
 * Picks the settlement account for the presenter's TorriRex from the loaded product list and tells
 * the view what it found.
 */
package app.torrirex

import app.payments.accounts.ProductList

public class ProductMatchHandler<T>(public val presenter: TorriRexTransferPresenter) : I8.e_2<ProductList> {
    @Throws(Exception::class)
    public override fun accept(products: ProductList) {
        // Cleared first, so a reload never keeps an earlier match.
        presenter.settlementAccount = null

        // Determine settlement account
        val settlementAccount: String? = if (presenter.torriRex != null) presenter.torriRex!!.settlementAccountNumber else null
        if (settlementAccount != null) {
            // The first product whose id contains the settlement number wins.
            presenter.settlementAccount = products.products.toMutableList()
                    .firstOrNull { account -> account.id.contains(settlementAccount) }
        }
        // A configured settlement number with no matching product shows the account as blocked;
        // otherwise details are shown, possibly for a null account.
        if (!presenter.torriRex?.settlementAccountNumber.isNullOrEmpty() && presenter.settlementAccount == null) {
            presenter.view.showSettlementAccountBlocked()
        } else {
            presenter.view.showAccountDetails(presenter.settlementAccount)
        }
    }
}
