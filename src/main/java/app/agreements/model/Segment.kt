package app.agreements.model

import app.callbacks4.ActionCallback
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The customer segment of an agreement: household (BASIC) or business (PREMIUM) banking. */
@Serializable
@SerialName("nb.features.authentication.useraccounts.model.Segment")
enum class Segment : ActionCallback {
    BASIC,
    PREMIUM;

    /** Checked with its agreement after parsing; a parsed constant is valid as it stands. */
    override fun perform() {
    }
}
