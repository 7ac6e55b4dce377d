package insights2

import app.insights.model.SharedAccountsData
import mvp.BaseView

/**
 * The insights settings screen: the accounts whose transactions count in insights (each can be
 * shared or not), the salary day, and a save action enabled once something changed.
 */
interface SharedAccountsView : BaseView {

    /** Shows an error in a snackbar: [text] when it has any, else the default error text. */
    fun showTitle(text: String?)

    fun setLoading(isLoading: Boolean)

    /** Shows or hides the wait view over the list. */
    fun setExpanded(isExpanded: Boolean)

    /** Shows the error view: [text] when it has any, else the default error text. */
    fun showMessage(text: String?)

    /** Enables or disables the save action. */
    fun setEnabled2(isEnabled: Boolean)

    /** Reports the settings as done to the screen that opened this one, and leaves. */
    fun showEmptyState()

    /** Redraws the row at [position]. */
    fun showTitleRes(position: Int)

    /** Opens the salary day picker with [count] preselected. */
    fun showCount(count: Int)

    /** Shows [items] as the rows of the list. */
    fun showProducts(items: List<Any>)

    /** Opens the split settings of the shared accounts. */
    fun showSharedAccounts(sharedAccountsData: ArrayList<SharedAccountsData>)

    /** Shows or hides the refresh indicator. */
    fun setRefreshing(isRefreshing: Boolean)

    /** The list was cleared: nothing from the last load (such as its error) stays shown. */
    fun onCleared()
}
