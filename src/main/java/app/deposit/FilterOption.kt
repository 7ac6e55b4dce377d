/*
 * Holds a key and value pair from JSON; perform passes both fields to the validator, and Parcel
 * support lets an instance be passed between components.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.FieldValidator
import com.google.gson.annotations.SerializedName

data class FilterOption(
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: String
) : Parcelable, ActionCallback {

    override fun describeContents(): Int = 0

    /**
     * Nothing in this class calls perform, so both checks run only when a caller invokes it.
     */
    override fun perform() {
        FieldValidator.checkNotNull(key, "key")
        FieldValidator.checkNotNull(value, "value")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<FilterOption> {

        /**
         * Reads the key, then the value, matching writeToParcel; a null string fails at the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): FilterOption =
            FilterOption(
                key = parcel.readString()!!,
                value = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<FilterOption?> =
            arrayOfNulls(size)
    }
}
