package app.ui5

import app.auth.token.AuthMethod
import app.solo.migration.KycStatus

/** The login screen as its presenter drives it: the user id, personal code and password fields. */
interface LoginScreenView : LoginView {
    /** The user id typed in, trimmed. */
    fun userId(): String

    /** The personal code typed in, or null when none. */
    fun personalCode(): String?

    /** Whether the user asked to be remembered on this device. */
    fun isRememberMeChecked(): Boolean

    /** Disables a field: 0 user id, 1 personal code, 2 password. */
    fun disableField(field: Int)

    /** Empties and enables a field again (see [disableField]). */
    fun resetField(field: Int)

    /** Shows the sign-in methods the user can choose from. */
    fun showMethods(methods: List<AuthMethod>, preferred: AuthMethod?)

    fun showLoading()

    fun hideLoading()

    fun hideBiometricPrompt()

    /** Shows the message for an error code of the sign-in. */
    fun showError(errorCode: String)

    fun onKycStatusLoaded(status: KycStatus)

    /** Opens [url] (a help link such as the forgot-password page) outside the app. */
    fun openUrl(url: String)

    /** Hands the sign-in over to the host activity. */
    fun requestLogin(method: AuthMethod, userId: String?, personalCode: String?, rememberMe: Boolean)
}
