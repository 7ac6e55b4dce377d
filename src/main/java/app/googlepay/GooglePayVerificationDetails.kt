/*
 * Describes one card for verification with its formatted expiry, masked number, product name and
 * product type.
 */
package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class GooglePayVerificationDetails(
    @SerializedName("formatted_expiration") val formattedExpiration: String,
    @SerializedName("masked_card_number") val maskedCardNumber: String,
    @SerializedName("product_name") val productName: String,
    @SerializedName("product_type") val productType: String
) : ActionCallback {
    /**
     * productName is only null-checked, while the other three fields go through assertPresent.
     */
    override fun perform() {
        Preconditions.assertPresent(formattedExpiration, null)
        Preconditions.assertPresent(maskedCardNumber, null)
        Objects.requireNonNull(productName)
        Preconditions.assertPresent(productType, null)
    }

}
