/*
 * Declares the screen operations TransactionDetailsFragment implements to show a transaction's
 * header, error state, message, loading indicator and detail rows.
 */
package app.transactions3

import app.mvp.BaseView
import java.math.BigDecimal

interface TransactionDetailsView : BaseView {
    fun showHeader(recipientName: String, amount: BigDecimal, date: CharSequence)

    fun showError()

    fun showMessage(messageRes: Int)

    fun showLoading(show: Boolean)

    fun showDetails(items: ArrayList<Any?>)
}
