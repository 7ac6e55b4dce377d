/*
 * Contract through which the account card's presenter pushes balance, product name and code, the
 * empty state and quick-transfer opening into the card widget, which also inherits HeaderActions.
 */
package accounts.cards.widget

import app.home.ui.HeaderActions
import app.payments.accounts.Product
import java.math.BigDecimal

interface AccountCardsView : HeaderActions {
    fun bindBalance(
        currency: String?,
        currencyCode: String?,
        secondaryText: String?,
        balance: BigDecimal?,
        negative: Boolean,
    )

    fun showEmptyState()
    fun setProductCode(
        productCode: String,
        productCodeContentDescription: String,
        withAlert: Boolean,
    )

    fun setProductName(product: Product)

    fun openQuickTransfer(productId: String?)
}
