/*
 * Holds one agreement status, serialized under the key "status", as a request that can be checked,
 * compared and sent between Android processes. Its parcel form is just the status's own parcel
 * record, so writeToParcel and CREATOR must stay in step with AgreementStatus.
 */
package agreement3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AgreementUpdateRequest(
    @SerialName("status")
    val agreementStatus: AgreementStatus
) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(agreementStatus, "agreementStatus")
    }

    override fun equals(other: Any?): Boolean {
        // Equality needs the very same AgreementStatus instance (!==), not merely an equal one.
        // hashCode uses that status's own hash, so equal requests hash alike.
        when {
            this === other -> return true
            other !is AgreementUpdateRequest -> return false
            else -> if (agreementStatus !== other.agreementStatus) return false
        }
        return true
    }

    override fun hashCode(): Int {
        val result = agreementStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgreementUpdateRequest(" +
                "agreementStatus=" + agreementStatus +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole record is the status's record, and createFromParcel reads it back through
        // AgreementStatus.CREATOR from the same position.
        agreementStatus.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<AgreementUpdateRequest> {
        override fun createFromParcel(`in`: Parcel): AgreementUpdateRequest {
            return AgreementUpdateRequest(
                AgreementStatus.CREATOR.createFromParcel(`in`)
            )
        }

        override fun newArray(size: Int): Array<AgreementUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
