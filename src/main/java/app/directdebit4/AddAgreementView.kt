/*
 * Callbacks the add-agreement presenter uses to drive the screen: account, picker, loading,
 * errors, sign button, signing and finish.
 */
package app.directdebit4

import app.mvp.BaseView
import app.payments.accounts.Product

interface AddAgreementView : BaseView {
    fun showAccountPicker(product: Product?)

    fun showLoading()

    fun showError(str: String)

    fun finishWithResult()

    fun setSignEnabled(z: Boolean)

    fun hideLoading()

    fun startSigning(str: String)

    fun showAccount(product: Product)
}
