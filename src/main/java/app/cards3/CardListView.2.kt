package app.cards3

import app.base.BaseView

interface CardListView : BaseView {
    fun showLoading()
    /**
     * Both the list and its elements may be null.
     */
    fun showItems(list: List<Any?>?)
    fun showError()
    /**
     * Receives insurance URLs containing ".html"; openUrl gets the rest.
     */
    fun openHtmlPage(str: String?)
    fun openUrl(str: String?)
}
