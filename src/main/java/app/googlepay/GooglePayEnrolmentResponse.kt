/*
 * Gson response for enrolment. Its perform check requires a non-empty encrypted OTP and a payment
 * network that is present.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class GooglePayEnrolmentResponse(
    @SerializedName("encrypted_otp") val encryptedOtp: String,
    @SerializedName("payment_network") val paymentNetwork: EnrolmentDetails
) : ActionCallback {
    override fun perform() {
        Preconditions.assertNotNull(encryptedOtp, null)
        // Gson can leave non-null Kotlin fields null, so these checks still matter. An empty
        // string throws IllegalArgumentException here.
        require(encryptedOtp.isNotEmpty()) { "assertNonEmpty" }
        Objects.requireNonNull(paymentNetwork)
    }
}
