package app.signing

import i7.b_2

/**
 * Both values are private and the class exposes no accessor for them.
 */
class SigningCredentials(
    @b_2("signing_key") private val signingKey: String,
    @b_2("signing_order_reference") private val signingOrderReference: String
)
