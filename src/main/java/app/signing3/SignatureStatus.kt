package app.signing3

import i7.b_2

/** The state of the user's agreement signature: whether the user still has to sign. */
class SignatureStatus(
    @b_2("signing_required")
    val signingRequired: Boolean,
)
