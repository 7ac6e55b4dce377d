/*
 * Describes one change to a loan invoice over a date period: its interest rate, cash amount,
 * reason and share of the loan. Gson fills it through the serialized names, and perform walks
 * every field and the nested Amount so that a null is caught early. writeToParcel and the creator
 * move it between Android components. The parcel layout is a fixed sequence of presence flags and
 * values, so both sides must stay in step field by field.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import java.util.Objects
import textfield.DescriptorParcelHelper

class InvoiceChange(
    @SerializedName("period_from")
    val periodFrom: LocalDate,
    @SerializedName("period_to")
    val periodTo: LocalDate,
    @SerializedName("due_date_reference")
    val dueDateReference: LocalDate,
    @SerializedName("interest_rate")
    val interestRate: BigDecimal,
    @SerializedName("cash_amount")
    val cashAmount: Amount,
    @SerializedName("reason_of_change")
    val reasonOfChange: String,
    @SerializedName("part_of_loan")
    val partOfLoan: BigDecimal
) : Parcelable, ActionCallback {
    override fun describeContents(): Int = 0

    // Throws when a required field was left null
    override fun perform() {
        Objects.requireNonNull(periodFrom)
        Objects.requireNonNull(periodTo)
        Objects.requireNonNull(dueDateReference)
        Objects.requireNonNull(interestRate)
        Objects.requireNonNull(cashAmount)
        cashAmount.perform()
        Objects.requireNonNull(reasonOfChange)
        Objects.requireNonNull(partOfLoan)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each date is preceded by a presence int: 1 followed by the date as AppUtils writes it,
        // or 0 with nothing after it.
        if (periodFrom != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(periodFrom, dest)
        } else {
            dest.writeInt(0)
        }
        if (periodTo != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(periodTo, dest)
        } else {
            dest.writeInt(0)
        }
        if (dueDateReference != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(dueDateReference, dest)
        } else {
            dest.writeInt(0)
        }
        if (interestRate != null) {
            // The flag 1 is passed into the helper, and the creator then reads a nonzero int, the
            // unscaled value as a byte array and the scale, so the helper's output has to follow
            // that layout.
            DescriptorParcelHelper.writeBigDecimal(dest, 1, interestRate)
        } else {
            dest.writeInt(0)
        }
        // The Amount goes in without a presence flag, which matches the creator reading it
        // directly through Amount.CREATOR.
        cashAmount.writeToParcel(dest, flags)
        dest.writeString(reasonOfChange)
        if (partOfLoan != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, partOfLoan)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        class InvoiceChangeCreator : Parcelable.Creator<InvoiceChange> {
            override fun createFromParcel(parcel: Parcel): InvoiceChange {
                val dateFrom = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val dateTo = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val dueDateReference = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val interestRate = if (parcel.readInt() != 0) {
                    // The two's-complement bytes rebuild the unscaled value and the scale places
                    // the decimal point, so unscaled 1234 with scale 2 gives 12.34.
                    val integer = BigInteger(parcel.createByteArray()!!)
                    val scale = parcel.readInt()
                    BigDecimal(integer, scale)
                } else {
                    null
                }
                val cashAmount = Amount.CREATOR.createFromParcel(parcel)
                val reasonOfChange = parcel.readString()
                val partOfLoan = if (parcel.readInt() != 0) {
                    val integer = BigInteger(parcel.createByteArray()!!)
                    val scale = parcel.readInt()
                    BigDecimal(integer, scale)
                } else {
                    null
                }
                // Any field whose flag was 0, or whose string came back null, makes its !! throw a
                // NullPointerException here, so a parcel with a missing value cannot become an
                // object.
                return InvoiceChange(
                    dateFrom!!,
                    dateTo!!,
                    dueDateReference!!,
                    interestRate!!,
                    cashAmount,
                    reasonOfChange!!,
                    partOfLoan!!
                )
            }

            override fun newArray(size: Int): Array<InvoiceChange?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceChange> = InvoiceChangeCreator()
    }
}
