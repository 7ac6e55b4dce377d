/*
 * Holds one agreement that can be decoded from JSON and passed through an Android Parcel; perform
 * checks its id, then its segment and status.
 */
package app.agreements.model

import android.os.Parcelable
import app.session2.Preconditions
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.callbacks4.ActionCallback

@Serializable
@SerialName("nb.features.authentication.useraccounts.model.Agreement")
@Parcelize
data class Agreement(
    val id: String,
    val name: String?,
    val segment: Segment,
    val status: AgreementStatus,
    @SerialName("customer_id") val customerId: String?,
    @SerialName("customer_name") var customerName: String?,
    var isSelected: Boolean = false
) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.checkValue(id, null)
        // An id of "" throws IllegalArgumentException with the message assertNonEmpty, so segment
        // and status are never checked.
        require(id.isNotEmpty()) { "assertNonEmpty" }
        segment.perform()
        status.perform()
    }
}
