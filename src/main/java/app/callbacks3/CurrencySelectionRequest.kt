/*
 * Parcels an item id with an optional string value, writing and reading the two strings in the
 * same order.
 */
package app.callbacks3

import android.os.Parcel
import android.os.Parcelable

data class CurrencySelectionRequest(val itemId: String, val value: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(itemId)
        writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = CurrencySelectionRequestCreator()
    }

    class CurrencySelectionRequestCreator : Parcelable.Creator<CurrencySelectionRequest> {
        override fun createFromParcel(parcel: Parcel): CurrencySelectionRequest = with(parcel) {
            // The id is forced non-null with !!, so a parcel whose first string is null throws
            // here; value may stay null.
            CurrencySelectionRequest(readString()!!, readString())
        }

        override fun newArray(size: Int): Array<CurrencySelectionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
