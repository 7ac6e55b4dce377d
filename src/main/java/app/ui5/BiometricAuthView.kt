/*
 * Declares what a biometric login screen must be able to show on top of LoginView: the prompt
 * dialog and its buttons, progress, error, success and cancel states, enrollment and a password
 * fallback. The interface holds no state or logic, so each implementer decides how every call
 * changes the screen.
 */
package app.ui5

import app.auth.token.AuthMethod

interface BiometricAuthView : LoginView {
    fun showDialog(
        title: Int,
        subtitle: Int,
        message: Int,
        negativeButtonText: Int,
        logoRes: Int,
        shortMessage: String,
    )

    fun showTextResource(text: Int)

    fun setRetryEnabled(enabled: Boolean)

    fun setCancelable(cancellable: Boolean)

    fun showBiometricPrompt()

    fun dismissBiometricPrompt()

    /**
     * Receives the androidx BiometricPrompt result object that the library delivers when
     * authentication succeeds.
     */
    fun onAuthenticationResult(result: androidx.biometric.BiometricPrompt.AuthenticationResult)

    /**
     * The code is nullable, so implementers must handle an error with no code.
     */
    fun showErrorCode(errorCode: Int?)

    fun showErrorMessage(
        errorCode: Int,
        errString: String,
    )

    fun showDescriptionResource(description: Int)

    fun showIcon(icon: Int)

    fun showSuccess()

    fun showHintResource(hint: Int)

    /**
     * The subtitle is nullable, so a status message can be shown without one.
     */
    fun showStatusMessage(
        statusMessage: Int,
        subtitle: Int?,
    )

    fun showBiometricError()

    fun showPasswordFallback()

    fun showSubtitle(subtitle: String)

    fun setLoading(isLoading: Boolean)

    fun resetBiometricState()

    fun showMessage(message: String)

    fun showActionResource(action: Int)

    fun showEnrollmentPrompt(authMethod: AuthMethod, title: String, text: String, setupBiometrics: Boolean)

    fun showFingerprintHint()

    fun showLoadingIndicator()

    fun showRetryOption()

    fun setButtonVisible(button: Int, isVisible: Boolean)

    fun showCancelled()
}
