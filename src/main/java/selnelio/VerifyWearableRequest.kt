package selnelio

import i7.b_2

/**
 * Holds one value, the signed token reference, tagged with the key signed_token_ref.
 */
data class VerifyWearableRequest(
        @b_2("signed_token_ref")
        val signedTokenRef: String
)
