/*
 * Describes a new agreement request whose properties map to JSON keys through Gson. perform checks
 * three fields with requireNonNull. Because their Kotlin types are already non-null, this matters
 * only when reflective deserialization writes a null into these properties despite their defaults.
 */
package app.directdebit2

import app.account3.DirectDebitAccount
import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName
data class NewDirectDebitAgreement(
    @SerializedName("account_id") private val id: String = "",
    @SerializedName("from") private val from: DirectDebitAccount? = null,
    @SerializedName("pbs_number") private val pbsNumber: String = "",
    @SerializedName("debtor_group_number") private val debtorGroupNumber: String = "",
    @SerializedName("debtor_customer_number") private val customerReference: String = ""
) : ActionCallback {
    override fun perform() {
        // Throws if a required field is null.
        Objects.requireNonNull(pbsNumber)
        Objects.requireNonNull(debtorGroupNumber)
        Objects.requireNonNull(customerReference)
    }
}
