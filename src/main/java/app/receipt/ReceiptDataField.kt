/*
 * Holds one receipt field as a header resource id and a text value. Equality and hashing use both.
 * writeToParcel writes the int first and then the string, and the creator reads them back in that
 * same order. A null string in the parcel fails the !! check in createFromParcel. CREATOR is the
 * static field Android looks up to rebuild instances from a parcel.
 */
package app.receipt

import android.os.Parcel
import android.os.Parcelable

/**
 * A receipt has multiple fields.
 * Each field has a header/name and value.
 */
class ReceiptDataField(
    val headerResId: Int,
    val value: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptDataField) return false

        if (headerResId != other.headerResId) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerResId.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiptDataField(headerResId=$headerResId, value=$value)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(headerResId)
        dest.writeString(value)
    }

    class ReceiptDataFieldCreator : Parcelable.Creator<ReceiptDataField> {
        override fun createFromParcel(parcel: Parcel): ReceiptDataField {
            return ReceiptDataField(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReceiptDataField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReceiptDataField> = ReceiptDataFieldCreator()
    }
}
