package app.signing3

import com.google.gson.annotations.SerializedName
/** The state of the user's agreement signature: whether the user still has to sign. */
class SignatureStatus(
    @SerializedName("signing_required")
    val signingRequired: Boolean,
)
