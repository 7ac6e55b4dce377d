/*
 * Gson maps signedTokenRef to the JSON key signed_token_ref.
 */
package selnelio

import com.google.gson.annotations.SerializedName
data class VerifyWearableRequest(
        @SerializedName("signed_token_ref")
        val signedTokenRef: String
)
