/*
 * View calls for loading, the error state and opening a URL.
 */
package tokenexchange

import mvp.BaseView

interface TokenExchangeView : BaseView {
    fun showLoading()
    fun openUrl(url: String)
    fun showError()
}
