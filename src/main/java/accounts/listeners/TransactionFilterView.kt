package accounts.listeners

import androidx.annotation.StringRes
import app.deposit.TransactionFilter
import app.mvp.BaseView

/** The transaction filter bar: the chosen date range and the transaction type label. */
interface TransactionFilterView : BaseView {
    /** Null shows no date text. */
    fun setDateRangeText(text: String?)
    fun setFilterLabel(@StringRes labelResId: Int)

    /** Opens the time period choice for [filter]. */
    fun openSelectPeriod(filter: TransactionFilter?)

    /** Opens the incoming/outgoing choice for [filter]. */
    fun openIncomingAndOutgoing(filter: TransactionFilter?)

    /** Hands [filter] back to the screen that opened the filter. */
    fun showResults(filter: TransactionFilter?)
}
