package app.receipt

import android.os.Parcel
import android.os.Parcelable

/**
 * A field (for the raw data section) which
 * consists of a header (i.e. name or column
 * name in case of a table) and one or more lines.
 *
 * Example:
 * Beløbsfordeling | DKK
 *                 | 123,45
 *                 | 110,00
 *                 | 13,45
 *
 * Beskrivelse:
 * Beløbsfordeling: header
 * DKK, 123,45, ...: lines
 */
class ReceiptRawDataField(
    val headerResId: Int,
    val lines: ArrayList<String?>
) : Parcelable {

    /**
     * Lines are compared element by element, so order and null entries matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReceiptRawDataField) return false

        if (headerResId != other.headerResId) return false
        if (lines != other.lines) return false

        return true
    }

    override fun hashCode(): Int {
        var result = headerResId.hashCode()
        result = 31 * result + lines.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReceiptRawDataField(headerResId=$headerResId, lines=$lines)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(headerResId)
        // writeStringList keeps null entries and createStringArrayList reads them back as null, so
        // a null line survives parcelling.
        dest.writeStringList(lines)
    }

    class ReceiptRawDataFieldCreator : Parcelable.Creator<ReceiptRawDataField> {
        override fun createFromParcel(parcel: Parcel): ReceiptRawDataField {
            // Must read headerResId before the list, mirroring writeToParcel.
            return ReceiptRawDataField(parcel.readInt(), parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<ReceiptRawDataField?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReceiptRawDataField> = ReceiptRawDataFieldCreator()
    }
}
