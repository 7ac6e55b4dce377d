package app.bank.disconnect

import consent3.ConsentItem
import mvp.BaseView

/**
 * openProviders launches the provider list and reports the consent as accepted.
 */
interface MarketingTermsView : BaseView {
    fun showConsentInfo(consentInfo: ConsentItem)
    fun close()
    fun setErrorVisible(isVisible: Boolean)
    fun openProviders()
    fun setLoading(isLoading: Boolean)
}
