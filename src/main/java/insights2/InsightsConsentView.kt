/*
 * Callbacks the consent presenter uses to drive the consent screen.
 */
package insights2

import mvp.BaseView

interface InsightsConsentView : BaseView {
    fun showLoading()
    fun onAcceptConsent()
    fun onDeclineConsent()
}
