/*
 * View contract adding one argument-free callback that signals a refresh request.
 */
package app.cydalia.internal

import mvp.BaseView

interface SupportRefreshCallbacks : BaseView {
    fun onRefresh()
}
