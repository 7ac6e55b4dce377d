/*
 * Challenge reply that can travel as JSON through kotlinx serialization or as an Android Parcel.
 * Every primary-constructor call runs perform() from the init block, including the one in
 * createFromParcel, so the required fields go through Preconditions.checkField under their JSON
 * key names.
 */
package app.authentication

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("nb.features.authentication.model.ChallengeResponse")
public data class ChallengeResponse(
    @SerialName("challenge") public val challenge: String,
    @SerialName("session_id") public val sessionId: String,
    @SerialName("status") public val status: String,
    @SerialName("text_to_be_signed") public val textToBeSigned: String?
) : ActionCallback, Parcelable {

    // Validates the required fields, keyed by their serial names.
    override fun perform() {
        Preconditions.checkField(challenge, "challenge")
        Preconditions.checkField(sessionId, "session_id")
        Preconditions.checkField(status, "status")
    }

    /**
     * The init block runs after the properties are assigned, so perform() checks the final values.
     */
    init {
        perform()
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, because a Parcel is read back
     * by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(challenge)
        dest.writeString(sessionId)
        dest.writeString(status)
        dest.writeString(textToBeSigned)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ChallengeResponse> = object : Parcelable.Creator<ChallengeResponse> {

            // A null in any of the first three slots makes !! throw; only textToBeSigned may be
            // null.
            override fun createFromParcel(parcel: Parcel): ChallengeResponse =
                ChallengeResponse(
                    challenge = parcel.readString()!!,
                    sessionId = parcel.readString()!!,
                    status = parcel.readString()!!,
                    textToBeSigned = parcel.readString()
                )

            override fun newArray(size: Int): Array<ChallengeResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
