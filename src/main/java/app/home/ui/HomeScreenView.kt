package app.home.ui

import mvp.BaseView

interface HomeScreenView: BaseView {
    /**
     * The out projection accepts a list of any IHomeItem subtype.
     */
    fun showCards(cards: ArrayList<out IHomeItem>)
    fun setLoading(loading: Boolean)
    fun showMessage(msg: String)
    fun showBadgeCount(count: Int)
    fun dismissPrompt()
    fun updateButtons(status: Boolean, visibility: Boolean)
    fun showEmptyState()
    fun showLoanRange(min: Int, max: Int)
}
