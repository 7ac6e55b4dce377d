/*
 * Wraps a single Gson-mapped code string that can be passed as a Parcelable; perform only checks
 * that the string was set.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class CodeValue constructor(
        @SerializedName("code") val code: String
) : Parcelable, ActionCallback {

    override fun perform() {
        // Fails with a NullPointerException when deserialization left the field unset.
        code.hashCode()
    }

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        parcelDestination.writeString(code)
    }

    override fun describeContents(): Int = 0

    object CodeValueCreator : Parcelable.Creator<CodeValue> {
        /**
         * Reads back the one string that writeToParcel wrote; if that string is null, !! throws a
         * NullPointerException because code is non-null.
         */
        override fun createFromParcel(parcelSource: Parcel): CodeValue = CodeValue(
                code = parcelSource.readString()!!
        )
        override fun newArray(size: Int): Array<CodeValue?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CodeValue> = CodeValueCreator
    }
}
