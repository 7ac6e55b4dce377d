/*
 * Collects receipt content for display and parceling. Lines gather in pendingLines under the
 * current category until flushPendingLines turns them into one ReceiptRawDataField; addField adds
 * a one-line field at once. namedLines records where the user's name will sit, so setUsersName can
 * overwrite it later. Only data, rawData and namedLines take part in equality, hashing, toString
 * and parceling, so category and any unflushed lines are lost when the receipt is parceled.
 */
package app.receipt

import android.os.Parcel
import android.os.Parcelable
import app.chat2.ReportMapper

class Receipt(
    val data: ArrayList<ReceiptDataField> = arrayListOf(),
    val rawData: ArrayList<ReceiptRawDataField> = arrayListOf(),
    val namedLines: HashMap<String, ReceiptRawDataLineIndex> = hashMapOf()
) : Parcelable {
    /**
     * Header resource id given to the next field that flushPendingLines creates.
     */
    private var category: Int = 0
    private var pendingLines: ArrayList<String?> = arrayListOf()

    /**
     * Add a field with a single line
     */
    fun addField(headerResId: Int, value: String?) {
        if (value == null) return

        val field = ReceiptRawDataField(headerResId, arrayListOf(value))
        rawData.add(field)
    }

    fun addPendingLine(value: String?) {
        if (value != null && value.isNotEmpty())
            pendingLines.add(value)
    }

    fun addFirstLine(value: String?) {
        // Adds the value only when no lines are pending yet.
        if (value != null && value.isNotEmpty() && pendingLines.isEmpty())
            pendingLines.add(value)
    }

    fun setCategory(category: Int) {
        this.category = category
        // Lines pending under the previous category are dropped, not flushed.
        pendingLines.clear()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Receipt) return false

        if (data != other.data) return false
        if (rawData != other.rawData) return false
        if (namedLines != other.namedLines) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.hashCode()
        result = 31 * result + rawData.hashCode()
        result = 31 * result + namedLines.hashCode()
        return result
    }

    fun addUsersName(name: String?, replace: Boolean) {
        // With replace false, the name is recorded even when null or empty. With replace true,
        // only a non-empty name is recorded.
        if (!replace || !name.isNullOrEmpty()) {
            // The index anticipates the flush. For example, with 2 fields in rawData and 1 pending
            // line, the name maps to (2, 1), which becomes valid once flushPendingLines adds the
            // pending lines as field 2.
            namedLines[USERS_NAME] = ReceiptRawDataLineIndex(
                rawData.size,
                pendingLines.size
            )
            pendingLines.add(name)
        }
    }

    fun addUsersNameIfEmpty(name: String?, replace: Boolean) {
        if (!replace || !name.isNullOrEmpty()) {
            if (pendingLines.isEmpty()) {
                namedLines[USERS_NAME] = ReceiptRawDataLineIndex(
                    rawData.size,
                    pendingLines.size
                )
                pendingLines.add(name)
            }
        }
    }

    fun setUsersName(name: String?) {
        val index = namedLines[USERS_NAME]

        if (index != null) {
            val fieldIndex = index.fieldIndex
            // The bounds checks make this a no-op when the recorded index points at a field that
            // was never flushed.
            if (fieldIndex >= 0 && fieldIndex < rawData.size) {
                val lineIndex = index.lineIndex
                if (lineIndex >= 0 && lineIndex < rawData[fieldIndex].lines.size) {
                    rawData[fieldIndex].lines[lineIndex] = name
                }
            }
        }
    }

    override fun toString(): String {
        return "Receipt(data=$data, rawData=$rawData, namedLines=$namedLines)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        for (receiptDataField in data)
            receiptDataField.writeToParcel(dest, flags)

        dest.writeInt(rawData.size)
        for (receiptRawDataField in rawData)
            receiptRawDataField.writeToParcel(dest, flags)

        dest.writeInt(namedLines.size)
        for ((key, value) in namedLines) {
            dest.writeString(key)
            value.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Receipt> = ReceiptCreator()

        const val USERS_NAME = "users_name"

        fun flushPendingLines(receipt: Receipt) {
            if (!receipt.pendingLines.isEmpty()) {
                val field = ReceiptRawDataField(receipt.category, receipt.pendingLines)
                receipt.rawData.add(field)
                // The pending list itself becomes the new field's lines, so it is replaced rather
                // than cleared; otherwise the clear below would empty the field just added.
                receipt.pendingLines = arrayListOf()
            }

            receipt.pendingLines.clear()
        }
    }

    class ReceiptCreator : Parcelable.Creator<Receipt> {
        override fun createFromParcel(parcel: Parcel): Receipt {
            var size = parcel.readInt()

            val data = ArrayList<ReceiptDataField>(size)
            var index = 0
            // The loop stops once the index returned by readAndAdd equals the count that
            // writeToParcel wrote before the entries.
            while (index != size) {
                index = ReportMapper.readAndAdd(ReceiptDataField.CREATOR, parcel, data, index, 1)
            }

            size = parcel.readInt()
            val rawData = ArrayList<ReceiptRawDataField>(size)
            index = 0
            while (index != size) {
                index = ReportMapper.readAndAdd(ReceiptRawDataField.CREATOR, parcel, rawData, index, 1)
            }

            size = parcel.readInt()
            val namedLines = HashMap<String, ReceiptRawDataLineIndex>(size)
            // Each entry is read as its key followed by its index, matching the order in
            // writeToParcel.
            repeat(size) { namedLines[parcel.readString()!!] = ReceiptRawDataLineIndex.CREATOR.createFromParcel(parcel) }

            return Receipt(data, rawData, namedLines)
        }

        override fun newArray(size: Int): Array<Receipt?> {
            return arrayOfNulls(size)
        }
    }
}
