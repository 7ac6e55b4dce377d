/*
 * Declares what a signing presenter calls on its screen to show loading, progress, confirmation
 * and errors.
 */
package app.signing.view

import mvp.BaseView

interface SigningMethodView : BaseView {
    fun navigateBack()
    fun setEnabled(enabled : Boolean)
    fun showLoading()
    fun hideLoading()

    fun updateProgress(current: Int, total: Int, isAnimated: Boolean)

    fun showConfirmation()

    fun showError(message: String)
}
