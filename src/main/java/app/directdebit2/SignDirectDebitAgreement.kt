/*
 * Describes a request to sign an agreement, carrying the account and debtor fields plus
 * signingOrderId, the only public property. perform runs requireNonNull over all five fields and
 * throws NullPointerException on the first null, in declaration order. For these non-null Kotlin
 * types, that can happen only when reflective deserialization stores a null.
 */
package app.directdebit2

import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName
data class SignDirectDebitAgreement(
    @SerializedName("account_id") private val id: String = "",
    @SerializedName("pbs_number") private val pbsNumber: String = "",
    @SerializedName("debtor_group_number") private val debtorGroupNumber: String = "",
    @SerializedName("debtor_customer_number") private val customerReference: String = "",
    @SerializedName("signing_order_id") val signingOrderId: String = ""
) : ActionCallback {
    override fun perform() {
        // Throws if a required field is null.
        Objects.requireNonNull(id)
        Objects.requireNonNull(pbsNumber)
        Objects.requireNonNull(debtorGroupNumber)
        Objects.requireNonNull(customerReference)
        Objects.requireNonNull(signingOrderId)
    }
}
