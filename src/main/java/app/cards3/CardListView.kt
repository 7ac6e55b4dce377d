/*
 * Declares the card list screen's calls: cards with optional internet usage help, loading,
 * refresh, retry, empty and offline states, and opening HTML pages or URLs.
 */
package app.cards3

import app.card2.CardInternetUsage.CardInternetUsageHelp
import mvp.BaseView

interface CardListView : BaseView {
    fun showCards(cards: List<*>, usageHelp: CardInternetUsageHelp?)

    fun showRetry()

    fun setRefreshing(refreshing: Boolean)

    fun showNoInternet()

    fun setLoading(loading: Boolean)

    fun hideList()

    fun showEmptyState()

    fun showHelp(usageHelp: CardInternetUsageHelp?)

    fun showContentAnimated()

    fun showLoading()
    fun showItems(list: List<Any?>?)
    fun showError()
    fun openHtmlPage(str: String?)
    fun openUrl(str: String?)
}
