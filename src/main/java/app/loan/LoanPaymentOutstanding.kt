/*
 * Carries twelve values: ten amounts, a date and an optional OverdueStatus. Gson fills them from
 * the annotated JSON keys, and they travel between Android components as a Parcelable.
 * writeToParcel and createFromParcel walk the fields in one fixed order: six amounts up to total,
 * a flagged date, four charges, then a flagged status name. Changing one method without the other
 * misreads every field after the change. equals, hashCode and toString each cover all twelve
 * fields, and instalmentAmount, totalAmount and loanDate return their fields unchanged.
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

/**
 * Breakdown of what is still owed. Only total is required, and overdueStatus is an optional
 * OverdueStatus constant.
 */
public final class LoanPaymentOutstanding(instalment: BigDecimal?, interest: BigDecimal?, defaultInterest: BigDecimal?, fees: BigDecimal?, insurance: BigDecimal?, total: BigDecimal, date: LocalDate?, newArrangementFee: BigDecimal?, penaltyInterest: BigDecimal?, accountManagementFee: BigDecimal?, reminderFee: BigDecimal?, overdueStatus: OverdueStatus?) : Parcelable, ActionCallback {

    @SerializedName("account_management_fee")
    val accountManagementFee: BigDecimal?

    @SerializedName("date")
    val date: LocalDate?

    @SerializedName("default_interest")
    val defaultInterest: BigDecimal?

    @SerializedName("fees")
    val fees: BigDecimal?

    @SerializedName("insurance")
    val insurance: BigDecimal?

    @SerializedName("instalment")
    val instalment: BigDecimal?

    @SerializedName("interest")
    val interest: BigDecimal?

    @SerializedName("new_arrangement_fee")
    val newArrangementFee: BigDecimal?

    @SerializedName("overdue_status")
    val overdueStatus: OverdueStatus?

    @SerializedName("penalty_interest")
    val penaltyInterest: BigDecimal?

    @SerializedName("reminder_fee")
    val reminderFee: BigDecimal?

    @SerializedName("total")
    val total: BigDecimal

    val instalmentAmount: BigDecimal?
        get() = instalment

    val totalAmount: BigDecimal
        get() = total

    val loanDate: LocalDate?
        get() = date

    /**
     * The fields are only assigned here. perform is not called, so its check on total runs only
     * when a caller invokes it.
     */
    init {
        this.instalment = instalment
        this.interest = interest
        this.defaultInterest = defaultInterest
        this.fees = fees
        this.insurance = insurance
        this.total = total
        this.date = date
        this.newArrangementFee = newArrangementFee
        this.penaltyInterest = penaltyInterest
        this.accountManagementFee = accountManagementFee
        this.reminderFee = reminderFee
        this.overdueStatus = overdueStatus
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        // null check on the required total
        total.javaClass
    }

    /**
     * overdueStatus compares as an enum constant. BigDecimal fields also compare scale, so an
     * insurance of 3.0 against 3.00 makes two objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPaymentOutstanding) return false
        if (instalment != other.instalment) return false
        if (interest != other.interest) return false
        if (defaultInterest != other.defaultInterest) return false
        if (fees != other.fees) return false
        if (insurance != other.insurance) return false
        if (total != other.total) return false
        if (date != other.date) return false
        if (newArrangementFee != other.newArrangementFee) return false
        if (penaltyInterest != other.penaltyInterest) return false
        if (accountManagementFee != other.accountManagementFee) return false
        if (reminderFee != other.reminderFee) return false
        if (overdueStatus != other.overdueStatus) return false
        return true
    }

    /**
     * Each null contributes 0 before the next multiplication by 31, and the field order matches
     * equals, so equal objects give equal hashes.
     */
    override fun hashCode(): Int {
        var result = instalment?.hashCode() ?: 0
        result = 31 * result + (interest?.hashCode() ?: 0)
        result = 31 * result + (defaultInterest?.hashCode() ?: 0)
        result = 31 * result + (fees?.hashCode() ?: 0)
        result = 31 * result + (insurance?.hashCode() ?: 0)
        result = 31 * result + total.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (newArrangementFee?.hashCode() ?: 0)
        result = 31 * result + (penaltyInterest?.hashCode() ?: 0)
        result = 31 * result + (accountManagementFee?.hashCode() ?: 0)
        result = 31 * result + (reminderFee?.hashCode() ?: 0)
        result = 31 * result + (overdueStatus?.hashCode() ?: 0)
        return result
    }

    /**
     * The status appears under the label loanOverdueStatus, not overdueStatus, so anything
     * searching this text must use that label.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LoanPaymentOutstanding(instalment=")
        sb.append(instalment)
        sb.append(", interest=")
        sb.append(interest)
        sb.append(", defaultInterest=")
        sb.append(defaultInterest)
        sb.append(", fees=")
        sb.append(fees)
        sb.append(", insurance=")
        sb.append(insurance)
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
        sb.append(", loanOverdueStatus=")
        sb.append(overdueStatus)
        sb.append(")")
        return sb.toString()
    }

    /**
     * The field order here is the parcel format and must match createFromParcel exactly. The date
     * and the status each get a 1 or 0 flag; the amounts are passed to a3_2.m one by one.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        a3_2.m(instalment, dest)
        a3_2.m(interest, dest)
        a3_2.m(defaultInterest, dest)
        a3_2.m(fees, dest)
        a3_2.m(insurance, dest)
        a3_2.m(total, dest)
        // When the date is null, a single 0 int is written in its place.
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
        // The status is written as a flag, then the constant's name rather than its ordinal.
        // Renaming a OverdueStatus constant stops parcels that carry the old name from being
        // read.
        if (overdueStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(overdueStatus.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPaymentOutstanding> = object : Parcelable.Creator<LoanPaymentOutstanding> {
            override fun createFromParcel(input: Parcel): LoanPaymentOutstanding {
                val instalment = a3_2.c(input)
                val interest = a3_2.c(input)
                val defaultInterest = a3_2.c(input)
                val fees = a3_2.c(input)
                val insurance = a3_2.c(input)
                val total = a3_2.c(input)
                // Any nonzero flag counts as a present date; a 0 means nothing more is read for
                // it.
                val date = if (input.readInt() != 0) AppUtils.readLocalDate(input) else null
                val newArrangementFee = a3_2.c(input)
                val penaltyInterest = a3_2.c(input)
                val accountManagementFee = a3_2.c(input)
                val reminderFee = a3_2.c(input)
                // readString()!! throws NullPointerException if no string follows the flag.
                // valueOf throws IllegalArgumentException for a name that no OverdueStatus
                // constant carries.
                val overdueStatus = if (input.readInt() != 0) OverdueStatus.valueOf(input.readString()!!) else null
                // This follows the constructor order, with total sixth and overdueStatus last, not
                // the order the fields are declared in.
                return LoanPaymentOutstanding(instalment, interest, defaultInterest, fees, insurance, total, date, newArrangementFee, penaltyInterest, accountManagementFee, reminderFee, overdueStatus)
            }

            override fun newArray(size: Int): Array<LoanPaymentOutstanding?> {
                return arrayOfNulls(size)
            }
        }
    }
}
