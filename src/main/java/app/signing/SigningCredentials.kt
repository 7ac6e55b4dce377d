/*
 * Holds a signing key and a signing order reference, which Gson maps from the JSON fields
 * signing_key and signing_order_reference.
 */
package app.signing

import com.google.gson.annotations.SerializedName
class SigningCredentials(
    @SerializedName("signing_key") private val signingKey: String,
    @SerializedName("signing_order_reference") private val signingOrderReference: String
)
