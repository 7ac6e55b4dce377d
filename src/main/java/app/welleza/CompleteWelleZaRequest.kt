/*
 * Holds one verification code, serialized by Gson as signing_verification_code, and copies it
 * through an Android Parcel as a single string that createFromParcel reads back from the same
 * slot.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class CompleteWelleZaRequest(
    @SerializedName("signing_verification_code") val signingVerificationCode: String
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signingVerificationCode)
    }

    /**
     * [Parcelable.Creator]
     */
    companion object CREATOR : Parcelable.Creator<CompleteWelleZaRequest> {
        override fun createFromParcel(source: Parcel): CompleteWelleZaRequest {
            return CompleteWelleZaRequest(
                signingVerificationCode = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CompleteWelleZaRequest?> {
            return arrayOfNulls(size)
        }
    }
}
