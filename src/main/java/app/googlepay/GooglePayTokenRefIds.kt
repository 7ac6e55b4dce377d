/*
 * Lists the debit and credit token reference ids for one card. Either list may be null, and
 * MASTERCARD is the payment network when none is given.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class GooglePayTokenRefIds(
    @SerializedName("debit_token_unique_reference_ids") val debitTokenRefIds: List<String>?,
    @SerializedName("credit_token_unique_reference_ids") val creditTokenRefIds: List<String>?,
    @SerializedName("payment_network") val paymentNetwork: EnrolmentDetails = EnrolmentDetails.MASTERCARD
) : ActionCallback {
    /**
     * The default applies only to Kotlin constructor calls, so an instance Gson builds without a
     * value can still hold null, which this check rejects.
     */
    override fun perform() {
        Objects.requireNonNull(paymentNetwork)
    }
}
