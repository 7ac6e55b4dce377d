/*
 * Lists the calls ProductCardFragment takes from its presenter to fill the card: status, icon,
 * labels, name, balance, content display and success.
 */
package app.productcard3

import app.card2.Card
import app.home.ui.HeaderActions
import app.payments.accounts.Product
import java.math.BigDecimal

interface ProductCardView : HeaderActions {
    fun bindCard(card: Card)
    fun setProductIcon(iconResId: Int)
    fun showContent()
    fun setProductLabels(productCode: String, productCodeContentDescription: String)
    fun setProductName(product: Product)
    fun setBalance(
        remaining: Int,
        blockedAmount: String?,
        balance: BigDecimal?
    )

    fun markSuccess()
}
