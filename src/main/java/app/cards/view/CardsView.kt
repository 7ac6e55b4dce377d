/*
 * Declares what a card screen must do on top of LoginView. A presenter drives it through state
 * calls (empty, error, loading, retry, card details) and completion or cancel signals, and the
 * interface holds no logic of its own.
 */
package app.cards.view

import app.auth.token.AuthMethod
import app.ui5.LoginView

interface CardsView : LoginView {
    fun showEmpty()
    fun setEnabled(enabled: Boolean)
    fun showMessage(message: String?)
    fun showNote(id: String?)
    fun onComplete()
    fun showError()
    fun showDialog(accountNumber: String?, message: String?)
    fun showPhoneCall(authMethod: AuthMethod?, phoneAction: String?, message: String?)
    fun showCopyText(placeholder: String?, body: String?)
    fun showRetry(method: AuthMethod?, id: String?, reason: String?)
    fun setLoading(keys: Boolean)
    fun showTitle(token: Int)
    fun showCardDetails(ownerId: Int, key: Int, format: Int, visibility: Int, encryption: Int, token: String?)
    fun onCancel()
}
