/*
 * Serializable patch body carrying a required signing order reference and an optional confirmation
 * code, with snake_case serial names.
 */
package auth.trustedapps.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.trustedapplications.model.EnrolmentPatch")
data class EnrolmentPatch(
    @SerialName("signing_order_reference") val signingOrderReference: String,
    @SerialName("confirmation_code") val confirmationCode: String?,
)
