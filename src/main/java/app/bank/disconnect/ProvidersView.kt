package app.bank.disconnect

import consent3.ConsentItem
import mvp.BaseView
import app.summary.SummaryItem
import app.summary.TinkBankLoginItemView

/**
 * Most arguments are nullable, so implementations must cope with a null text, provider or
 * consent.
 */
interface ProvidersView : BaseView {
    fun showError(text: String?)
    fun showProvider(item: TinkBankLoginItemView?)
    fun showServices(items: List<SummaryItem>)
    fun dismiss()
    fun setLoading(isLoading: Boolean)
    fun setButtonsEnabled(enabled: Boolean)
    fun setNegativeEnabled(enabled: Boolean)
    fun showConsentInfo(consentInfo: ConsentItem?)

    fun showTerms()
}
