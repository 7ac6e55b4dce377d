package app.biometric.ui

import mvp.BaseView
import androidx.biometric.BiometricPrompt

interface BiometricSetupView : BaseView {
    fun showLoading()
    fun hideProgress()
    fun setLoadingState(hasFocusLoss: Boolean)
    fun setTitle(titleMsg: String?)
    fun setDescription(descriptionMsg: String)
    /**
     * Fingerprint and face availability are set separately.
     */
    fun setFingerprintEnabled(enabled: Boolean)
    fun setFaceEnabled(enabled: Boolean)
    fun showFallback()
    fun showSuccess()
    fun showRetry()
    fun showBiometricError(status: BiometricPrompt.CryptoObject)
    fun navigateBack()
}
