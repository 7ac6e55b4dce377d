/*
 * Pairs a signing key with a signing order reference, rejects either being empty every time the
 * constructor runs, and passes both through a Parcel as two strings in declaration order.
 */
package app.signing5

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class SigningConfirmation(
    @SerializedName("signing_key")
    private val signingKey: String,

    @SerializedName("signing_order_reference")
    private val signingOrderReference: String
) : Parcelable, ActionCallback {

    init {
        perform()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Key is checked before reference, so when both are empty the IllegalArgumentException names
     * only signingKey.
     */
    override fun perform() {
        Preconditions.assertNotNull(signingKey, "signingKey")
        require(signingKey.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "signingKey") }
        Preconditions.assertNotNull(signingOrderReference, "signingOrderReference")
        require(signingOrderReference.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "signingOrderReference") }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Order must match createFromParcel, which reads the key first.
        dest.writeString(signingKey)
        dest.writeString(signingOrderReference)
    }

    companion object CREATOR : Parcelable.Creator<SigningConfirmation> {
        override fun createFromParcel(parcel: Parcel): SigningConfirmation {
            // A null string throws NullPointerException here, while an empty one reaches init and
            // throws IllegalArgumentException.
            return SigningConfirmation(
                signingKey = parcel.readString()!!,
                signingOrderReference = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SigningConfirmation?> {
            return arrayOfNulls(size)
        }
    }
}
