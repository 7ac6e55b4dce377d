package app.googlepay

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import i7.b_2
import java.util.Objects

data class GooglePayVerificationDetails(
    @b_2("formatted_expiration") val formattedExpiration: String,
    @b_2("masked_card_number") val maskedCardNumber: String,
    @b_2("product_name") val productName: String,
    @b_2("product_type") val productType: String
) : ActionCallback {
    /**
     * productName is only checked for null, while the other three fields go through assertPresent.
     */
    override fun perform() {
        Preconditions.assertPresent(formattedExpiration, null)
        Preconditions.assertPresent(maskedCardNumber, null)
        Objects.requireNonNull(productName)
        Preconditions.assertPresent(productType, null)
    }

}
