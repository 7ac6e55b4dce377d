package app.googlepay

import app.callbacks4.ActionCallback
import i7.b_2
import java.util.Objects

/**
 * Either reference list may be null. The network defaults to MASTERCARD when not passed.
 */
data class GooglePayTokenRefIds(
    @b_2("debit_token_unique_reference_ids") val debitTokenRefIds: List<String>?,
    @b_2("credit_token_unique_reference_ids") val creditTokenRefIds: List<String>?,
    @b_2("payment_network") val paymentNetwork: EnrolmentDetails = EnrolmentDetails.MASTERCARD
) : ActionCallback {
    override fun perform() {
        Objects.requireNonNull(paymentNetwork)
    }
}
