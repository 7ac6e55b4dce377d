/*
 * View calls for a progress screen: loading, count, identifier, code and hiding.
 */
package app.directdebit4

import app.mvp.BaseView

interface ProgressView : BaseView {
    fun showLoading()
    fun showCount(count: Int)
    fun showIdentifier(idString: Int)
    fun showCode(errorMsg: Int)
    fun hideProgress()
}
