package accounts.listeners

import androidx.annotation.StringRes
import app.mvp.BaseView

/** The transaction filter bar: the chosen date range and the transaction type label. */
interface TransactionFilterView : BaseView {
    /** Null shows no date text. */
    fun setDateRangeText(text: String?)
    fun setFilterLabel(@StringRes labelResId: Int)
}
