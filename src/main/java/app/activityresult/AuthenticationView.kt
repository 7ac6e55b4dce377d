package app.activityresult

import mvp.BaseView

/**
 * Screen operations an authentication flow drives, from messages to finishing.
 */
interface AuthenticationView : BaseView {

    fun showMessage(title: String)

    fun showErrorMessage(errorMsg: String)

    fun setProgressVisible(visible: Boolean)

    fun finishFlow()

    fun showSigningCancelled()

    fun showRetry()

    fun hideKeyboard()
}
