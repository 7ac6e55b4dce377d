package app.agreements.model

import app.callbacks4.ActionCallback
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The state of an agreement; only an ACTIVE one can be logged in to. */
@Serializable
@SerialName("nb.features.authentication.useraccounts.model.AgreementStatus")
enum class AgreementStatus : ActionCallback {
    @SerialName("active")
    ACTIVE,

    @SerialName("blocked")
    BLOCKED,

    @SerialName("wait_for_customer_signing")
    WAIT_FOR_CUSTOMER_SIGNING;

    /** Checked with its agreement after parsing; a parsed constant is valid as it stands. */
    override fun perform() {
    }
}
