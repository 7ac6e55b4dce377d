/*
 * Models a fixed-term deposit as returned in JSON, with dates kept as strings and amounts as
 * BigDecimal, and flattens it into a Parcel for transfer between Android components. writeToParcel
 * and createFromParcel walk the fields in the same order, so any added field must go into both at
 * the same position. The nullable nested period and day count are preceded by a 1 or 0 flag that
 * tells the reader whether a value follows.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class FixedTerm(
    @SerializedName("reference_number")
    val referenceNumber: String?,
    @SerializedName("main_account")
    val mainAccount: String?,
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("period")
    val period: DatePeriod?,
    @SerializedName("number_of_deposit_days")
    val numberOfDepositDays: Int?,
    @SerializedName("due_date")
    val dueDate: String?,
    @SerializedName("renewal_date")
    val renewalDate: String?,
    @SerializedName("expiration_date")
    val expirationDate: String?,
    @SerializedName("capital_amount_due_gross")
    val capitalAmountDueGross: BigDecimal?,
    @SerializedName("capital_amount_due_tax")
    val capitalAmountDueTax: BigDecimal?,
    @SerializedName("capital_amount_due_net")
    val capitalAmountDueNet: BigDecimal?,
    @SerializedName("withdrawal_fee")
    val withdrawalFee: BigDecimal?,
    @SerializedName("autorenewal_status")
    val autorenewalStatus: String?,
    @SerializedName("day_count_convention")
    val dayCountConvention: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        dest.writeString(mainAccount)
        dest.writeString(startDate)
        // A 1 marks that the nested DatePeriod follows and writes its own two strings; a null
        // period writes only 0.
        period?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Same flag scheme as period: a count of 30 writes 1 then 30, and a null count writes just
        // 0.
        numberOfDepositDays?.apply {
            dest.writeInt(1)
            dest.writeInt(this)
        } ?: dest.writeInt(0)
        dest.writeString(dueDate)
        dest.writeString(renewalDate)
        dest.writeString(expirationDate)
        // Java serialization also encodes null, so these BigDecimal fields need no presence flag.
        dest.writeSerializable(capitalAmountDueGross)
        dest.writeSerializable(capitalAmountDueTax)
        dest.writeSerializable(capitalAmountDueNet)
        dest.writeSerializable(withdrawalFee)
        dest.writeString(autorenewalStatus)
        dest.writeString(dayCountConvention)
    }

    companion object CREATOR : Parcelable.Creator<FixedTerm> {

        override fun createFromParcel(parcel: Parcel): FixedTerm {
            return FixedTerm(
                referenceNumber = parcel.readString(),
                mainAccount = parcel.readString(),
                startDate = parcel.readString(),
                period = if (parcel.readInt() != 0) {
                    DatePeriod.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                numberOfDepositDays = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                dueDate = parcel.readString(),
                renewalDate = parcel.readString(),
                expirationDate = parcel.readString(),
                capitalAmountDueGross = parcel.readSerializable() as BigDecimal?,
                capitalAmountDueTax = parcel.readSerializable() as BigDecimal?,
                capitalAmountDueNet = parcel.readSerializable() as BigDecimal?,
                withdrawalFee = parcel.readSerializable() as BigDecimal?,
                autorenewalStatus = parcel.readString(),
                dayCountConvention = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FixedTerm?> =
            arrayOfNulls(size)
    }
}
