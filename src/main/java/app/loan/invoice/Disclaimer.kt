/*
 * Holds a disclaimer key and text read by Gson, writes both to a Parcel as two strings in a fixed
 * order, and lets perform() check that the key was actually set.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class Disclaimer(@SerializedName("disclaimer_key") val disclaimerKey: String,
                 @field:SerializedName("disclaimer_text") private val disclaimerText: String
) : Parcelable,
    ActionCallback {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(disclaimerKey)
        dest.writeString(disclaimerText)
    }

    override fun perform() {
        // Fails when deserialization left the key null
        disclaimerKey.javaClass
    }


    internal class DisclaimerCreator : Parcelable.Creator<Disclaimer> {

        /**
         * Reads the two strings in the order writeToParcel wrote them; a null string in the parcel
         * makes the !! throw.
         */
        override fun createFromParcel(parcel: Parcel) =
            Disclaimer(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(i: Int) = arrayOfNulls<Disclaimer>(i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Disclaimer> = DisclaimerCreator()
    }
}
