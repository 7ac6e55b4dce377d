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

    /** Leaves the flow unfinished: the user is logged out and the screen closes. */
    fun leaveFlow()

    /** Puts the decision off: the user is logged out, to decide later. */
    fun decideLater()

    /**
     * The upgrade cannot be done now (the signature status needs no signing, so there is nothing
     * to sign): shown as the flow's error state, with its call link and try-again button.
     */
    fun showUpgradeUnavailable() {
        finishFlow()
    }
}
