/*
 * Describes one instalment of a loan's payment plan: a due date plus amount, interest, fee,
 * remaining loan balance and total, all typed as non-null. It is filled from JSON through the
 * SerializedName fields and carried across Android Parcels. writeToParcel and
 * Creator.createFromParcel handle the fields in the same order: the due date behind a presence
 * flag, then the five decimals in declaration order. It has no init block, so its checks run only
 * when perform is called, as LoanPaybackPlan.perform does for each plan in its list.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

class LoanPayPlan(
    @SerializedName("due_date")
    val dueDate: LocalDate,
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("interest")
    val interest: BigDecimal,
    @SerializedName("fee")
    val fee: BigDecimal,
    @SerializedName("loan_balance")
    val loanBalance: BigDecimal,
    @SerializedName("total")
    val total: BigDecimal
) : Parcelable, ActionCallback {

    override fun perform() {
        // Throws a NullPointerException for any field left null by deserialization
        dueDate.javaClass
        amount.javaClass
        interest.javaClass
        fee.javaClass
        loanBalance.javaClass
        total.javaClass
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // dueDate is non-null by type, yet it is still written behind a 1 flag, because
        // createFromParcel reads that flag before the date.
        if (dueDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(dueDate, dest)
        } else {
            dest.writeInt(0)
        }
        a3_2.m(amount, dest)
        a3_2.m(interest, dest)
        a3_2.m(fee, dest)
        a3_2.m(loanBalance, dest)
        a3_2.m(total, dest)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPayPlan) return false
        if (dueDate != other.dueDate) return false
        if (amount != other.amount) return false
        if (interest != other.interest) return false
        if (fee != other.fee) return false
        if (loanBalance != other.loanBalance) return false
        if (total != other.total) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = dueDate.hashCode()
        _hash = 31 * _hash + amount.hashCode()
        _hash = 31 * _hash + interest.hashCode()
        _hash = 31 * _hash + fee.hashCode()
        _hash = 31 * _hash + loanBalance.hashCode()
        _hash = 31 * _hash + total.hashCode()
        return _hash
    }

    override fun toString(): String {
        return "LoanPayPlan(dueDate=$dueDate, amount=$amount, interest=$interest, fee=$fee, loanBalance=$loanBalance, total=$total)"
    }

    class Creator : Parcelable.Creator<LoanPayPlan> {

        override fun createFromParcel(parcel: Parcel): LoanPayPlan {
            val dueDate = if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null
            // The five decimals are read in the order they were written. Swapping any two of these
            // lines, or the matching lines in writeToParcel, would put values into the wrong
            // fields.
            val amount = a3_2.c(parcel)
            val interest = a3_2.c(parcel)
            val fee = a3_2.c(parcel)
            val loanBalance = a3_2.c(parcel)
            val total = a3_2.c(parcel)
            // A zero date flag leaves dueDate null, and the !! then throws NullPointerException.
            return LoanPayPlan(
                dueDate = dueDate!!,
                amount = amount,
                interest = interest,
                fee = fee,
                loanBalance = loanBalance,
                total = total
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanPayPlan>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPayPlan> = Creator()
    }
}
