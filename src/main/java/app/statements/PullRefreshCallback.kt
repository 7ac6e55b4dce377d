/*
 * Lets a view be told to show or hide its refreshing state.
 */
package app.statements

import app.ui.base.BaseView

interface PullRefreshCallback : BaseView {
    fun setRefreshing(isRefreshing: Boolean)
}
