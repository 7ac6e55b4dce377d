/*
 * Collects one loan invoice: identifiers, total and balance, dates, how and from which account it
 * is repaid, an optional collateral name, and the lists of invoice items and changes. perform
 * checks the top-level fields, then calls perform on the total and on each item and change, so a
 * single null deep in a list fails the whole check. writeToParcel flattens the object and its
 * nested Parcelables into one stream. The creator reads that stream back in the same order and
 * hands each nested part to its own creator.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.Objects

data class PelriVanDetails(
    @SerializedName("invoice_id")
    val invoiceId: String,
    @SerializedName("loan_id")
    val loanId: String,
    @SerializedName("total")
    val total: Amount,
    @SerializedName("due_date")
    val dueDate: LocalDate,
    @SerializedName("invoice_date")
    val invoiceDate: LocalDate,
    @SerializedName("repayment_method")
    val repaymentMethod: PaymentType,
    @SerializedName("repayment_account")
    val repaymentAccount: String,
    @SerializedName("balance")
    val balance: Amount,
    @SerializedName("collateral_name")
    val collateralName: String?,
    @SerializedName("invoice_items")
    val invoiceItems: List<InvoiceItem>,
    @SerializedName("invoice_changes")
    val invoiceChanges: List<InvoiceChange>
) : Parcelable, ActionCallback {
    override fun describeContents(): Int = 0

    // Throws when a required field was left null
    override fun perform() {
        Objects.requireNonNull(invoiceId)
        Objects.requireNonNull(loanId)
        Objects.requireNonNull(total)
        total.perform()
        Objects.requireNonNull(dueDate)
        Objects.requireNonNull(invoiceDate)
        Objects.requireNonNull(repaymentMethod)
        Objects.requireNonNull(repaymentAccount)
        Objects.requireNonNull(balance)
        Objects.requireNonNull(invoiceItems)
        invoiceItems.forEach { it.perform() }
        Objects.requireNonNull(invoiceChanges)
        invoiceChanges.forEach { it.perform() }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(invoiceId)
        dest.writeString(loanId)
        total.writeToParcel(dest, flags)
        if (dueDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(dueDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (invoiceDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(invoiceDate, dest)
        } else {
            dest.writeInt(0)
        }
        // The payment type travels as its constant name; the creator turns it back with valueOf,
        // which throws if the name matches no PaymentType constant.
        dest.writeString(repaymentMethod.name)
        dest.writeString(repaymentAccount)
        balance.writeToParcel(dest, flags)
        // collateralName may be null; the string is written as is and read back with readString,
        // with no separate flag.
        dest.writeString(collateralName)
        // Each list is written as its size followed by its items, so two items give the int 2 and
        // then two InvoiceItem blocks; the creator needs that count to know how many blocks to
        // read.
        dest.writeInt(invoiceItems.size)
        invoiceItems.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(invoiceChanges.size)
        invoiceChanges.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        class PelriVanDetailsCreator : Parcelable.Creator<PelriVanDetails> {
            override fun createFromParcel(parcel: Parcel): PelriVanDetails {
                val invoiceId = parcel.readString()
                val loanId = parcel.readString()
                val total = Amount.CREATOR.createFromParcel(parcel)
                val dueDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val invoiceDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val repaymentMethod = PaymentType.valueOf(parcel.readString()!!)
                val repaymentAccount = parcel.readString()
                val balance = Amount.CREATOR.createFromParcel(parcel)
                val collateralName = parcel.readString()
                val itemCount = parcel.readInt()
                // The count also sizes the ArrayList up front, and a negative count would make the
                // ArrayList constructor throw.
                val invoiceItems = ArrayList<InvoiceItem>(itemCount)
                repeat(itemCount) {
                    invoiceItems.add(InvoiceItem.CREATOR.createFromParcel(parcel))
                }
                val changeCount = parcel.readInt()
                val changes = ArrayList<InvoiceChange>(changeCount)
                repeat(changeCount) {
                    changes.add(InvoiceChange.CREATOR.createFromParcel(parcel))
                }
                // The lists are passed without !! because they are built locally and are never
                // null; only the ids, dates and account need the assertion.
                return PelriVanDetails(
                    invoiceId!!,
                    loanId!!,
                    total,
                    dueDate!!,
                    invoiceDate!!,
                    repaymentMethod,
                    repaymentAccount!!,
                    balance,
                    collateralName,
                    invoiceItems,
                    changes
                )
            }

            override fun newArray(size: Int): Array<PelriVanDetails?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PelriVanDetails> = PelriVanDetailsCreator()
    }
}
