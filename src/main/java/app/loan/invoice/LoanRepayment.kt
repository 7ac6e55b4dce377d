/*
 * Links a loan and an invoice to a due date and an optional total, and is open so it can be
 * subclassed. perform checks the required fields and, when a total exists, asks it to check
 * itself. The Parcel methods write and read the same four fields in the same order.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.Objects

open class LoanRepayment(
    @SerializedName("loan_id") val loanId: String,
    @SerializedName("due_date") val dueDate: LocalDate,
    @SerializedName("invoice_id") val invoiceId: String,
    @SerializedName("total") val total: Amount?
) : Parcelable, ActionCallback {
    override fun describeContents(): Int = 0

    // Throws when a required field was left null
    override fun perform() {
        Objects.requireNonNull(loanId)
        Objects.requireNonNull(dueDate)
        Objects.requireNonNull(invoiceId)
        // The ?. call runs perform only when total is present, so a missing total passes the
        // check.
        total?.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(loanId)
        if (dueDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(dueDate, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(invoiceId)
        if (total != null) {
            dest.writeInt(1)
            total.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        class LoanRepaymentCreator : Parcelable.Creator<LoanRepayment> {
            override fun createFromParcel(parcel: Parcel): LoanRepayment {
                val loanId = parcel.readString()
                val date = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }
                val invoiceId = parcel.readString()
                val total = if (parcel.readInt() != 0) {
                    Amount.CREATOR.createFromParcel(parcel)
                } else {
                    null
                }
                // Reading follows the written order: loan id, date flag and date, invoice id, then
                // total flag and total; a missing id or date throws from !!.
                return LoanRepayment(loanId!!, date!!, invoiceId!!, total)
            }

            override fun newArray(size: Int): Array<LoanRepayment?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<LoanRepayment> = LoanRepaymentCreator()
    }
}
