package app.cards3

import mvp.BaseView

/**
 * View of CardLoadPresenter: the card property list while its card loads. The screen behind it
 * is a [CardListView] too, which the presenter's callers cast to for the list itself.
 */
interface CardLoadView : BaseView {
    /** Back to the loading state, e.g. after a failed load. */
    fun showLoading()

    /** No card to show. */
    fun showEmptyState()

    /** The card's detail rows. */
    fun showItems(listItems: List<Any?>)

    fun openExternalUrl(insuranceUrl: String)

    fun openWebPage(url: String)
}
