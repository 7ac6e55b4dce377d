package app.bank.disconnect

import consent3.ConsentItem
import mvp.BaseView
import summary.ConnectionsCardView
import app.summary.TinkBankLoginItemView

/**
 * Most arguments are nullable, so implementations must cope with a null text, provider, service
 * list or consent.
 */
interface ProvidersView : BaseView {
    fun showError(text: String?)
    fun showProvider(item: TinkBankLoginItemView?)
    fun showServices(items: List<ConnectionsCardView?>?)
    fun dismiss()
    fun setLoading(isLoading: Boolean)
    fun setButtonsEnabled(enabled: Boolean)
    fun setNegativeEnabled(enabled: Boolean)
    fun showConsentInfo(consentInfo: ConsentItem?)

    fun showTerms()
}
