/*
 * Handles the result of the biometric signing-key request that the presenter's enableBiometric
 * starts. Its subscription joins the presenter's disposables, so disposing them cancels the
 * request. A key pair is wrapped in a SHA256withRSA signature and passed to the view as a prompt
 * crypto object, while a request error or a failed signature set-up both end in
 * showEnrolmentError.
 */
package biometric.enrolment

import androidx.biometric.BiometricPrompt
import io.reactivex.rxjava3.disposables.Disposable
import app.rx.observer.ResultObserver
import java.security.KeyPair
import java.security.Signature

class EnrolmentKeyPairCallback(private val presenter: BiometricEnrolmentPresenter) : ResultObserver {
    override fun onSubscribe(disposable: Disposable) {
        presenter.disposables.add(disposable)
    }

    override fun onError(e: Throwable) {
        presenter.showEnrolmentError("error_getting_keyPair", null, e)
    }

    override fun onSuccess(o: Any) {
        // The cast throws if the result is not a KeyPair.
        val keyPair = o as KeyPair
        presenter.view.setLoadingState(false)

        // Signature-based crypto object signed with the new key pair
        val signatureCryptoResult = runCatching {
            // initSign throws if the private key cannot sign with this algorithm, and runCatching
            // turns that into a failed result instead of a crash.
            Signature.getInstance("SHA256withRSA").apply {
                initSign(keyPair.private)
            }.let { BiometricPrompt.CryptoObject(it) }
        }

        // On failure the error is logged as non-fatal, getOrNull yields null, and control falls
        // through to the enrolment error.
        signatureCryptoResult
            .onFailure { presenter.authUtils.nonFatalLogger.log(it) }
            .getOrNull()
            ?.let { presenter.view.showBiometricError(it) }
            ?: run {
                presenter.showEnrolmentError("error_crypto_object_creation_failed", null, null)
            }
    }
}
