package app.cards3

import mvp.BaseView

/**
 * View contract of the card's online usage screen, which CardInternetUsagePresenter drives: the
 * usage switch, its secondary text and the loading and error states.
 */
interface CardInternetUsageView : BaseView {
    fun showRemainingTime(millis: Int)

    fun showInternetLimit(label: String)

    fun showInternetUsage(checked: Boolean, enabled: Boolean)

    fun showSecondaryText(messageResId: Int)

    fun showError()

    fun showLoading(load: Boolean)

    fun hideLoading()

    fun onInternetUsageChanged(checked: Boolean)

    fun showSaveFailed()
}
