package listing

import mvp.BasePresenter

/**
 * A presenter whose list is loaded a page of [pageSize] items at a time: [offset] is where the next
 * page starts (null once paging has stopped), [items] holds what has been loaded and [hasMore]
 * tells whether a further page can be asked for.
 */
open class PagedListPresenter(@JvmField val pageSize: Int) : BasePresenter<PagedListView>() {
    var offset: Int? = 0
    var items: MutableList<Any?>? = ArrayList()
    var hasMore: Boolean = true
}
