/*
 * Holds a phone number for a call action. perform throws IllegalArgumentException when the number
 * is empty, and the Parcel methods write and read that single string.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class One2OneCallToActionCall(
    @SerializedName("phone_number")
    val phoneNumber: String) : ActionCallback, Parcelable {
    override fun perform() {
        // Despite the non-null type, the property is checked for null before the emptiness test.
        // An empty number fails with the message Preconditions.formatMessage builds from
        // "assertNonEmpty" and the field name.
        Preconditions.assertNotNull(phoneNumber, "phoneNumber")
        if (phoneNumber.isEmpty()) {
            throw IllegalArgumentException(Preconditions.formatMessage("assertNonEmpty", "phoneNumber"))
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<One2OneCallToActionCall?> = object : Creator<One2OneCallToActionCall?> {
            override fun createFromParcel(parcel: Parcel): One2OneCallToActionCall {
                // The !! throws NullPointerException if the parcel held null where the number was
                // written.
                return One2OneCallToActionCall(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<One2OneCallToActionCall?> {
                return arrayOfNulls(size)
            }
        }
    }
}
