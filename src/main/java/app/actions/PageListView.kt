/*
 * Lets a presenter show accounts and cards, select a page and stop loading.
 */
package app.actions

import mvp.BaseView

interface PageListView : BaseView {
    fun showAccounts(accounts: List<Any>)

    fun showCards(cards: List<Any>)

    fun setSelectedIndex(selected: Int)

    fun hideLoading()

    fun refresh()
}
