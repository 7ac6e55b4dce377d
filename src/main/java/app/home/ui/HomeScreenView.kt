package app.home.ui

import mvp.BaseView

interface HomeScreenView: BaseView {
    /**
     * The star projection accepts a list of any element type (home items, widget groups).
     */
    fun showCards(cards: ArrayList<*>)
    fun setLoading(loading: Boolean)
    fun showMessage(msg: String)
    fun showBadgeCount(count: Int)
    fun dismissPrompt()
    fun updateButtons(status: Boolean, visibility: Boolean)
    fun showEmptyState()
    fun showLoanRange(min: Int, max: Int)

    // The home edit screen's own calls (as HomeScreenEditFragment implements them).
    fun setFullScreenLoading(loading: Boolean, animated: Boolean)
    fun configureToolbar(bundle: android.os.Bundle?)
    fun dismissPromptUnused()
}
