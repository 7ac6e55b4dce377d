package listing

import mvp.BaseView

/** The view of a [PagedListPresenter]: a loaded page is appended below the rows already shown. */
interface PagedListView : BaseView {
    fun appendItems(items: List<Any?>, hasMore: Boolean)
}
