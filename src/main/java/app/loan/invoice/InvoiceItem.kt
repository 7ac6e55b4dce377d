/*
 * Represents one line of an invoice with its due date, description and three amounts, of which
 * only the adjusted one may be absent. perform checks the required fields and asks the amount and
 * prepaid amount to check themselves. writeToParcel and the creator carry the item across a Parcel
 * in one fixed field order.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.Objects

class InvoiceItem(
    @SerializedName("due_date")
    val dueDate: LocalDate,
    @SerializedName("specification")
    val specification: String,
    @SerializedName("amount")
    val amount: Amount,
    @SerializedName("prepaid_amount")
    val prepaidAmount: Amount,
    @SerializedName("adjusted_amount")
    val adjustedAmount: Amount?
) : Parcelable, ActionCallback {

    override fun describeContents(): Int = 0

    // Throws when a required field was left null
    override fun perform() {
        Objects.requireNonNull(dueDate)
        Objects.requireNonNull(specification)
        Objects.requireNonNull(amount)
        amount.perform()
        Objects.requireNonNull(prepaidAmount)
        prepaidAmount.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (dueDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(dueDate, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(specification)
        // amount and prepaidAmount are written back to back with no flag, and the creator reads
        // them in that same order, so swapping these lines would swap the two values on the way
        // back.
        amount.writeToParcel(dest, flags)
        prepaidAmount.writeToParcel(dest, flags)
        // adjustedAmount is the only nullable field, so it carries a presence int: 1 followed by
        // the Amount's own fields, or a lone 0.
        if (adjustedAmount != null) {
            dest.writeInt(1)
            adjustedAmount.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        class InvoiceItemCreator : Parcelable.Creator<InvoiceItem> {
            override fun createFromParcel(parcel: Parcel): InvoiceItem {
                val dueDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val specification = parcel.readString()
                val amount = Amount.CREATOR.createFromParcel(parcel)
                val prepaidAmount = Amount.CREATOR.createFromParcel(parcel)
                val adjustedAmount = if (parcel.readInt() != 0) {
                    Amount.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // The due date and description must have been present; a 0 flag or a null string
                // ends in a NullPointerException from !!.
                return InvoiceItem(
                    dueDate!!,
                    specification!!,
                    amount,
                    prepaidAmount,
                    adjustedAmount
                )
            }

            override fun newArray(size: Int): Array<InvoiceItem?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceItem> = InvoiceItemCreator()
    }
}
