/*
 * View contract for showing home widget items and receiving a refresh listener.
 */
package app.home.ui

import app.mvp.BaseView
import app.transactionlist.OnRefreshListener

interface HomeWidgetView : BaseView {
    fun showItems(items: List<Any>)

    fun setOnRefreshListener(listener: OnRefreshListener)
}
