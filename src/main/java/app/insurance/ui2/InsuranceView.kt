package app.insurance.ui2

import mvp.BaseView

/**
 * Callbacks the screen implements; loading, error, empty, dialog and navigation states all arrive
 * through here.
 */
interface InsuranceView : BaseView {
    fun setLoading(isLoading: Boolean)
    fun showError(message: String)
    fun showEmpty()
    fun showTitle(text: String)
    fun showAction(label: String, isEnabled: Boolean)
    fun showMessage(title: String, message: String)
    /** Asks for the pending consent: its description and the details below it. */
    fun showConsentPrompt(description: String, details: String)
    fun showDialog(dialogId: String, isCancelable: Boolean)
    fun refresh()
    fun navigateTo(route: String)
    fun close()
}
