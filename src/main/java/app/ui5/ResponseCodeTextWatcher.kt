/*
 * After each formatting pass, enables submit only when the formatted text is exactly as long as
 * the preferred method's response code. It reads the presenter from the owning fragment on every
 * call, and throws for any other or null method.
 */
package app.ui5

import android.text.Editable
import app.auth.login.LoginPresenter2
import app.auth3.PersonalNumberWatcher

class ResponseCodeTextWatcher(private val fragment: LoginStatusFragment) : PersonalNumberWatcher.Callback {
    override fun afterFormat(editable: Editable) {
        val presenter = fragment.presenter as LoginPresenter2
        val responseCode = editable.toString()

        val view = presenter.view()
        val length = responseCode.length
        val method = presenter.authUtils.getPreferredMethod()
        // Only the code calculator (4) and e-code (5) methods take a response code
        val codeLength = when (method?.ordinal) {
            4, 5 -> 11
            else -> throw IllegalArgumentException("Not valid method")
        }
        // With the 11-character limit, 10 characters keep submit disabled and exactly 11 enable
        // it; the count includes any characters the formatter inserted.
        view.setSubmitEnabled(length == codeLength)
    }
}
