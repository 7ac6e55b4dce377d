/*
 * Declares what a one-time-code entry screen shows on top of LoginView: the code and how it was
 * sent, submit state, errors built from an AuthToken, agreement options, the phone number and
 * keyboard and input control.
 */
package app.ui5

import app.agreements.model.Agreement
import app.auth.token.AuthMethod
import app.auth.token.AuthToken

interface CodeEntryView : LoginView {
    fun showTitleResource(title: Int)

    fun showMessageResource(message: Int)

    /**
     * Code and workflowId are both nullable, so verification can be shown before either is known.
     */
    fun showCodeVerification(
        method: AuthMethod,
        code: String?,
        workflowId: String?,
    )

    fun showCodeSent(method: AuthMethod, mobilePhoneNumber: String?)

    fun setSubmitEnabled(enabled: Boolean)

    fun showCode(code: String?)

    /**
     * The whole AuthToken is passed, and the implementer picks which fields to show.
     */
    fun showError(result: AuthToken)

    fun setButtonEnabled(enabled: Boolean)

    fun showCodeOptions(method: AuthMethod, options: List<Agreement>, phoneNumber: String?)

    fun setLoading(enabled: Boolean)

    fun hideKeyboard()

    fun clearInput()

    fun showPhoneNumber(phoneNumber: String)

    fun showInfoMessage(
        title: String,
        text: String,
    )
}
