/*
 * Points at one line in Receipt.rawData through a field position and a line position within that
 * field's lines. Equality and hashing use both numbers, so two indexes to the same spot are equal.
 * It is parceled as two ints, field first, and the creator reads them in that order. Receipt
 * writes each one right after its namedLines key. Neither number is checked here;
 * Receipt.setUsersName checks both against rawData before use.
 */
package app.receipt

import android.os.Parcel
import android.os.Parcelable

class ReceiptRawDataLineIndex(
    val fieldIndex: Int,
    val lineIndex: Int
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptRawDataLineIndex) return false

        if (fieldIndex != other.fieldIndex) return false
        if (lineIndex != other.lineIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fieldIndex.hashCode()
        result = 31 * result + lineIndex.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiptRawDataLineIndex(fieldIndex=$fieldIndex, lineIndex=$lineIndex)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(fieldIndex)
        dest.writeInt(lineIndex)
    }

    class ReceiptRawDataLineIndexCreator : Parcelable.Creator<ReceiptRawDataLineIndex> {
        override fun createFromParcel(parcel: Parcel): ReceiptRawDataLineIndex {
            return ReceiptRawDataLineIndex(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReceiptRawDataLineIndex?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReceiptRawDataLineIndex> = ReceiptRawDataLineIndexCreator()
    }
}
