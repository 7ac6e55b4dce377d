/*
 * Declares the calls a presenter makes on the biometric setup screen: loading and progress, title
 * and text, which sensors are enabled, the outcome screens, enrollment variants and closing.
 * Implementations only render or navigate.
 */
package app.biometric.ui

import mvp.BaseView
import androidx.biometric.BiometricPrompt

interface BiometricSetupView : BaseView {
    fun showLoading()
    fun hideProgress()
    fun setLoadingState(hasFocusLoss: Boolean)
    fun setTitle(titleMsg: String?)
    fun setDescription(descriptionMsg: String)
    fun setFingerprintEnabled(enabled: Boolean)
    fun setFaceEnabled(enabled: Boolean)
    fun showFallback()
    fun showSuccess()
    fun showRetry()
    fun showBiometricError(status: BiometricPrompt.CryptoObject)
    fun navigateBack()

    // The biometric setup screen's own calls (as BiometricSetupFragment implements them).
    fun startSigning(signingId: String?)
    /**
     * Receives the crypto object that the prompt should authenticate with.
     */
    fun authenticate(cryptoObject: BiometricPrompt.CryptoObject)
    fun showBiometricEnabled()
    fun setPrimaryButtonEnabled(enabled: Boolean)
    fun showEnrollment()
    fun setContentHidden(hide: Boolean)
    fun showOnboardingEnrollment()
    fun showNoBiometricsEnrolled()
    fun showOnboardingNoBiometrics()
    /**
     * The flag is passed through as given and is not interpreted here.
     */
    fun closeSetup(autoCancelFlow: Boolean)
}
