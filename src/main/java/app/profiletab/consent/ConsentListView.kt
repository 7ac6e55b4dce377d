/*
 * Declares the calls a consent list screen takes: the items, one item's details, errors and
 * loading.
 */
package app.profiletab.consent

import consent3.ConsentItem
import mvp.BaseView

interface ConsentListView : BaseView {
    fun showConsents(consents: List<ConsentItem>)
    fun showConsentDetails(consent: ConsentItem)
    fun showError(message: String?)
    fun setLoading(show: Boolean)
    fun hideLoading()
}
