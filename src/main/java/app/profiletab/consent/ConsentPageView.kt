/*
 * Declares the calls a single consent page takes: its content, title, message, acceptance item,
 * URL, loading state, dismissal and refresh.
 */
package app.profiletab.consent

import consent3.Acceptance
import consent3.ConsentItem
import mvp.BaseView

interface ConsentPageView : BaseView {
    fun showConsent(consent: ConsentItem)
    fun showTitle(title: String)
    fun showMessage(message: String)
    fun showItem(item: Acceptance)
    fun showUrl(url: String)
    fun dismiss()
    fun refresh()
    fun setLoadingState(loading: Boolean)
}
