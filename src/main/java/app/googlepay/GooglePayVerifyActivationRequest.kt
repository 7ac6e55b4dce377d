package app.googlepay

import i7.b_2

/**
 * Only panReferenceId may be null; tokenReferenceId and signature are always required.
 */
data class GooglePayVerifyActivationRequest(
    @b_2("pan_reference_id")
    val panReferenceId: String?,
    @b_2("token_reference_id")
    val tokenReferenceId: String,
    @b_2("signature")
    val signature: GooglePaySignature
)
