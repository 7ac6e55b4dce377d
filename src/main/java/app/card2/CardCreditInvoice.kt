/*
 * Holds a credit card invoice summary, with the next and previous invoice amounts and dates, a due
 * day of month and a reference number, filled from JSON through the Gson field names and passed
 * between Android components as a Parcelable. writeToParcel writes the six fields in a fixed
 * order, and CardCreditInvoiceCreator.createFromParcel reads them back in that same order, so the
 * two must always change together. The two dates and the due day are each preceded by an int flag,
 * 1 when a value follows and 0 when it is absent, while the Money values go through
 * writeParcelable. equals, hashCode and toString cover all six fields.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.dispute.ui.ValueConverter
import app.payments.accounts.Money
import app.storage.AppUtils
import java.time.LocalDate
import com.google.gson.annotations.SerializedName
/**
 * prevInvoiceDate and invoiceDueDayOfMonth are private, so outside this class they are seen only
 * through the parcel, equals, hashCode and toString.
 */
class CardCreditInvoice(
    @field:SerializedName("next_sum") val nextInvoiceSum: Money?,
    @field:SerializedName("next_date") val nextInvoiceDate: LocalDate?,
    @field:SerializedName("prev_total") val prevInvoiceTotal: Money?,
    @field:SerializedName("prev_date") private val prevInvoiceDate: LocalDate?,
    @field:SerializedName("due_day_of_month") private val invoiceDueDayOfMonth: Int?,
    @field:SerializedName("reference_number") val referenceNumber: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    // Nullable values are preceded by a 1/0 flag telling whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(nextInvoiceSum, flags)
        if (nextInvoiceDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(nextInvoiceDate, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(prevInvoiceTotal, flags)
        if (prevInvoiceDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(prevInvoiceDate, dest)
        } else {
            dest.writeInt(0)
        }

        if (invoiceDueDayOfMonth == null) {
            dest.writeInt(0)
        } else {
            // Passes flag 1 together with the day; createFromParcel expects an int flag here and
            // then the int day, so this call must keep that layout.
            ValueConverter.writeIntAndInteger(dest, 1, invoiceDueDayOfMonth)
        }
        // writeString accepts null, so referenceNumber needs no flag of its own; readString on the
        // other side returns the same null.
        dest.writeString(referenceNumber)
    }

    override fun toString(): String {
        return "CardCreditInvoice(" +
                "nextInvoiceSum=" + nextInvoiceSum +
                ", nextInvoiceDate=" + nextInvoiceDate +
                ", prevInvoiceTotal=" + prevInvoiceTotal +
                ", prevInvoiceDate=" + prevInvoiceDate +
                ", invoiceDueDayOfMonth=" + invoiceDueDayOfMonth +
                ", referenceNumber=" + referenceNumber +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardCreditInvoice) {
            return false
        }
        if (nextInvoiceSum != other.nextInvoiceSum) {
            return false
        }
        if (nextInvoiceDate != other.nextInvoiceDate) {
            return false
        }
        if (prevInvoiceTotal != other.prevInvoiceTotal) {
            return false
        }
        if (prevInvoiceDate != other.prevInvoiceDate) {
            return false
        }
        if (invoiceDueDayOfMonth != other.invoiceDueDayOfMonth) {
            return false
        }
        if (referenceNumber != other.referenceNumber) {
            return false
        }
        return true
    }

    /**
     * Combines the fields with the usual multiplier 31, and a null field counts as 0; for example,
     * with every field null the result is 0.
     */
    override fun hashCode(): Int {
        var c0 = nextInvoiceSum?.hashCode() ?: 0
        var c = c0 * 31 + (nextInvoiceDate?.hashCode() ?: 0)
        c = c * 31 + (prevInvoiceTotal?.hashCode() ?: 0)
        c = c * 31 + (prevInvoiceDate?.hashCode() ?: 0)
        c = c * 31 + (invoiceDueDayOfMonth?.hashCode() ?: 0)
        c = c * 31 + (referenceNumber?.hashCode() ?: 0)
        return c
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardCreditInvoice?> = CardCreditInvoiceCreator()
    }

    class CardCreditInvoiceCreator : Parcelable.Creator<CardCreditInvoice?> {
        override fun createFromParcel(parcel: Parcel): CardCreditInvoice {
            // Reads the next invoice sum with this class's class loader; the value stays a plain
            // Parcelable until it is cast to Money? in the constructor call.
            val parcelable: Parcelable? = parcel.readParcelable(CardCreditInvoice::class.java.getClassLoader())
            val nextInvoiceDate = if (parcel.readInt() != 0) {
                AppUtils.readLocalDate(parcel)
            } else {
                null
            }
            val parcelable2: Parcelable? = parcel.readParcelable(CardCreditInvoice::class.java.getClassLoader())
            val prevInvoiceDate = if (parcel.readInt() != 0) {
                AppUtils.readLocalDate(parcel)
            } else {
                null
            }
            // A flag of 0 means the due day was null when written, so no further int is read for
            // it.
            val invoiceDueDayOfMonth = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val referenceNumber = parcel.readString()
            return CardCreditInvoice(parcelable as Money?, nextInvoiceDate, parcelable2 as Money?, prevInvoiceDate, invoiceDueDayOfMonth, referenceNumber)
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<CardCreditInvoice?> {
            return arrayOfNulls<CardCreditInvoice>(size)
        }
    }
}
