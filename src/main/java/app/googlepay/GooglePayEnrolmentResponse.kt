package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2
import java.util.Objects

data class GooglePayEnrolmentResponse(
    @b_2("encrypted_otp") val encryptedOtp: String,
    @b_2("payment_network") val paymentNetwork: EnrolmentDetails
) : ActionCallback {
    /**
     * Only the OTP is checked for emptiness. paymentNetwork is only checked for null.
     */
    override fun perform() {
        Preconditions.assertNotNull(encryptedOtp, null)
        require(encryptedOtp.isNotEmpty()) { "assertNonEmpty" }
        Objects.requireNonNull(paymentNetwork)
    }
}
