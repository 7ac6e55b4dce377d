package contract

import mvp.BaseView

/**
 * The view of the personal code overview: OnboardingPresenter picks one of the state methods for
 * the resolved step, then switches refreshing off. Each state method rewrites the whole screen.
 */
interface PersonalCodeOverviewView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showContent()

    fun showRetry()

    fun clearSelection()

    fun showHeader()

    fun refreshList()

    fun showBanner()

    fun hideBanner()

    fun enableActions()

    fun disableActions()

    fun dismissDialog()

    fun navigateBack()

    fun openSettings()

    fun scrollToTop()

    fun resetState()

    fun finishScreen()

    /** Shows [e] as an error; [cause] is the throwable it came from. */
    fun showErrorWithCause(e: String?, cause: Throwable?)

    /** Shows or hides the refreshing indicator. */
    fun setRefreshing(active: Boolean)

    /** Confirms that the personal code was disabled. */
    fun showSnackbar()
}
