/*
 * Calls a presenter uses on a balances widget: a warning, up to two labelled balances, the product
 * number with optional sharing, an unavailable state and hiding.
 */
package products.view

import base.BaseView
import java.math.BigDecimal

interface ProductBalancesView : BaseView {

    fun showWarning(title: String)

    fun showBalances(
        leftLabel: String?,
        rightLabel: String?,
        leftAmount: BigDecimal?,
        rightAmount: BigDecimal?
    )

    fun showContentUnavailable()

    fun showProductNumber(productNumber: String, productNumberDescription: String, canShare: Boolean)

    fun hideView()
}
