/*
 * Display operations of the wearables screen: loading, item, empty and error states, error
 * messages and starting signing.
 */
package app.wearables3

import mvp.BaseView

internal interface WearablesView : BaseView {
    fun showEmpty()

    fun showItems(items: List<Any>)

    fun showError()

    fun showLoading(s: Boolean)

    fun openSigning(signingOrderId: String)

    fun showErrorMessage(str: String?)
}
