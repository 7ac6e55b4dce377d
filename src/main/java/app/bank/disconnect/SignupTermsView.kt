/*
 * Operations SignupTermsFragment exposes to its presenter: consent, loading, errors, proceeding,
 * going back.
 */
package app.bank.disconnect

import consent3.ConsentItem
import mvp.BaseView

interface SignupTermsView : BaseView {
    fun showConsentInfo(consentInfo: ConsentItem)
    fun proceed()
    fun goBack()
    fun setErrorVisible(isVisible: Boolean)

    fun setLoading(isLoading: Boolean)
}
