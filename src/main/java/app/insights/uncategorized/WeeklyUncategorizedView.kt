package app.insights.uncategorized

import androidx.annotation.StringRes
import mvp.BaseView

/**
 * The weekly-uncategorized insight screen as its presenter (app.finance.InsightLoader) and the
 * loaders beside it drive it.
 */
interface WeeklyUncategorizedView : BaseView {

    fun showLoading()

    fun showError()

    /** No transactions in the insight's week. */
    fun showEmpty()

    /**
     * [items] holds the week's total row, a separator model and the [count] transactions after
     * them.
     */
    fun showTransactions(count: Int, items: List<Any>)

    /** Shows a message text (a string resource) above the list, e.g. after a failed save. */
    fun showTitle(@StringRes titleRes: Int)

    /** The screen is being closed; [loading] tells whether a reload after a save is running. */
    fun onCloseClicked(loading: Boolean)
}
