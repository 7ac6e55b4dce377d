package app.overview

import mvp.BaseView

/** A view that shows how many items a list has, or an empty state when it has none. */
interface ItemCountView : BaseView {
    fun showCount(count: Int)

    fun showEmpty()
}
