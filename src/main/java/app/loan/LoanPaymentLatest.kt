/*
 * Carries ten payment values: eight amounts, a date and a surplus. Gson fills them from the
 * annotated JSON keys, and they travel between Android components as a Parcelable. Only total is
 * declared non-null; every other field may be null. writeToParcel and createFromParcel walk the
 * fields in one fixed order, with the date guarded by an int flag, so adding or moving a field
 * means changing both methods together. totalAmount and loanDate return total and date unchanged.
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

public final class LoanPaymentLatest(instalment: BigDecimal?, interest: BigDecimal?, fees: BigDecimal?, total: BigDecimal, date: LocalDate?, newArrangementFee: BigDecimal?, penaltyInterest: BigDecimal?, accountManagementFee: BigDecimal?, reminderFee: BigDecimal?, surplus: BigDecimal?) : Parcelable, ActionCallback {

    @SerializedName("account_management_fee")
    val accountManagementFee: BigDecimal?

    @SerializedName("date")
    val date: LocalDate?

    @SerializedName("fees")
    val fees: BigDecimal?

    @SerializedName("instalment")
    val instalment: BigDecimal?

    @SerializedName("interest")
    val interest: BigDecimal?

    @SerializedName("new_arrangement_fee")
    val newArrangementFee: BigDecimal?

    @SerializedName("penalty_interest")
    val penaltyInterest: BigDecimal?

    @SerializedName("reminder_fee")
    val reminderFee: BigDecimal?

    @SerializedName("surplus")
    val surplus: BigDecimal?

    @SerializedName("total")
    val total: BigDecimal

    val totalAmount: BigDecimal
        get() = total

    val loanDate: LocalDate?
        get() = date

    /**
     * init only assigns the fields and does not call perform, so the check on total runs only when
     * perform is invoked.
     */
    init {
        this.instalment = instalment
        this.interest = interest
        this.fees = fees
        this.total = total
        this.date = date
        this.newArrangementFee = newArrangementFee
        this.penaltyInterest = penaltyInterest
        this.accountManagementFee = accountManagementFee
        this.reminderFee = reminderFee
        this.surplus = surplus
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        // null check on the required total
        total.javaClass
    }

    /**
     * A null field matches only null. BigDecimal fields also compare scale, so fees of 5.0 against
     * 5.00 make two payments unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPaymentLatest) return false
        if (instalment != other.instalment) return false
        if (interest != other.interest) return false
        if (fees != other.fees) return false
        if (total != other.total) return false
        if (date != other.date) return false
        if (newArrangementFee != other.newArrangementFee) return false
        if (penaltyInterest != other.penaltyInterest) return false
        if (accountManagementFee != other.accountManagementFee) return false
        if (reminderFee != other.reminderFee) return false
        if (surplus != other.surplus) return false
        return true
    }

    /**
     * Each null field adds 0, which keeps the hash in step with equals. If only total is set and
     * its hash is h, the six later multiplications by 31 give h·31⁶, wrapping within Int.
     */
    override fun hashCode(): Int {
        var result = instalment?.hashCode() ?: 0
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (fees?.hashCode() ?: 0)
        result = 31 * result + total.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (newArrangementFee?.hashCode() ?: 0)
        result = 31 * result + (penaltyInterest?.hashCode() ?: 0)
        result = 31 * result + (accountManagementFee?.hashCode() ?: 0)
        result = 31 * result + (reminderFee?.hashCode() ?: 0)
        result = 31 * result + (surplus?.hashCode() ?: 0)
        return result
    }

    /**
     * StringBuilder.append writes a null field as the text null, so every field appears in the
     * output.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LoanPaymentLatest(instalment=")
        sb.append(instalment)
        sb.append(", interest=")
        sb.append(interest)
        sb.append(", fees=")
        sb.append(fees)
        sb.append(", total=")
        sb.append(total)
        sb.append(", date=")
        sb.append(date)
        sb.append(", newArrangementFee=")
        sb.append(newArrangementFee)
        sb.append(", penaltyInterest=")
        sb.append(penaltyInterest)
        sb.append(", accountManagementFee=")
        sb.append(accountManagementFee)
        sb.append(", reminderFee=")
        sb.append(reminderFee)
        sb.append(", surplus=")
        sb.append(surplus)
        sb.append(")")
        return sb.toString()
    }

    /**
     * The order here is the parcel format: instalment, interest, fees, total, the date, the four
     * charges, then surplus. createFromParcel reads exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        a3_2.m(instalment, dest)
        a3_2.m(interest, dest)
        a3_2.m(fees, dest)
        a3_2.m(total, dest)
        // The date is preceded by 1 when present and by a single 0 when absent, so a null date
        // takes one int.
        if (date != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(date, dest)
        } else {
            dest.writeInt(0)
        }
        a3_2.m(newArrangementFee, dest)
        a3_2.m(penaltyInterest, dest)
        a3_2.m(accountManagementFee, dest)
        a3_2.m(reminderFee, dest)
        a3_2.m(surplus, dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPaymentLatest> = object : Parcelable.Creator<LoanPaymentLatest> {
            override fun createFromParcel(input: Parcel): LoanPaymentLatest {
                val instalment = a3_2.c(input)
                val interest = a3_2.c(input)
                val fees = a3_2.c(input)
                val total = a3_2.c(input)
                // The flag is read before the date so the read position stays aligned with the
                // write side. A 0 means nothing more is read for the date, and any nonzero value
                // counts as present.
                val date = if (input.readInt() != 0) AppUtils.readLocalDate(input) else null
                val newArrangementFee = a3_2.c(input)
                val penaltyInterest = a3_2.c(input)
                val accountManagementFee = a3_2.c(input)
                val reminderFee = a3_2.c(input)
                val surplus = a3_2.c(input)
                // Arguments follow the constructor's parameter order, which differs from the order
                // the fields are declared in.
                return LoanPaymentLatest(instalment, interest, fees, total, date, newArrangementFee, penaltyInterest, accountManagementFee, reminderFee, surplus)
            }

            override fun newArray(size: Int): Array<LoanPaymentLatest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
