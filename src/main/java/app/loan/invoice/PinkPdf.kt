/*
 * Describes one PDF document by material name, key and an optional date range, with value equality
 * over all four fields and Parcel support. getEffectiveToDate falls back to fromDate when toDate
 * is missing and, for the BS-OVERSIGT material only, moves the result one month later. Each date
 * is written as a presence int followed, when present, by AppUtils' date encoding, and the creator
 * reads the same sequence.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.storage.AppUtils
import java.time.LocalDate

class PinkPdf(
        val materialName: String?,
        val matKey: String?,
        val fromDate: LocalDate?,
        val toDate: LocalDate?
) : Parcelable {

    /**
     * Returns null when both dates are null. For BS-OVERSIGT, plusMonths clamps to the month's
     * length, so an end on the 31st before a 30-day month becomes the 30th.
     */
    fun getEffectiveToDate(): LocalDate? {
        val toDateEffective = toDate ?: fromDate
        return if ("BS-OVERSIGT" == materialName) {
            toDateEffective?.plusMonths(1)
        } else {
            toDateEffective
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PinkPdf) return false
        if (materialName != other.materialName) return false
        if (matKey != other.matKey) return false
        if (fromDate != other.fromDate) return false
        if (toDate != other.toDate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = materialName?.hashCode() ?: 0
        result = 31 * result + (matKey?.hashCode() ?: 0)
        result = 31 * result + (fromDate?.hashCode() ?: 0)
        result = 31 * result + (toDate?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
            "PinkPdf(materialName=$materialName, matKey=$matKey, fromDate=$fromDate, toDate=$toDate)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(materialName)
        dest.writeString(matKey)
        if (fromDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(fromDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (toDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(toDate, dest)
        } else {
            dest.writeInt(0)
        }
    }

    internal class PinkPdfCreator : Parcelable.Creator<PinkPdf> {

        override fun createFromParcel(parcel: Parcel): PinkPdf {
            val materialName = parcel.readString()
            val matKey = parcel.readString()
            // A zero flag means null; any other value means a date follows and must be read, or
            // every later field shifts.
            val fromDate = if (parcel.readInt() == 0) null else AppUtils.readLocalDate(parcel)
            val toDate = if (parcel.readInt() == 0) null else AppUtils.readLocalDate(parcel)
            return PinkPdf(materialName, matKey, fromDate, toDate)
        }

        override fun newArray(size: Int): Array<PinkPdf?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinkPdf> = PinkPdfCreator()
    }
}
