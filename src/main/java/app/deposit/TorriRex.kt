/*
 * Models a deposit's amounts, balance limits, earnings, tax, current rate, renewal setting and
 * dates, filled by Gson from JSON and passed between Android components as a Parcelable. Every
 * construction, including the one in createFromParcel, runs validate from the init block.
 * writeToParcel and createFromParcel share one fixed field sequence that follows the constructor.
 * The amount fields go through a3_2 on both sides, and the two dates carry a presence int before
 * the AppUtils date encoding.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import java.util.Objects
import app.storage.AppUtils
import validation.Validatable

data class TorriRex(
    @field:SerializedName("original_amount")
    val originalAmount: BigDecimal,
    @field:SerializedName("earnings_before_tax")
    val earningsBeforeTax: BigDecimal?,
    @field:SerializedName("tax_amount")
    val taxAmount: BigDecimal?,
    @field:SerializedName("auto_renewal_enabled")
    val autoRenevalEnabled: Boolean,
    @field:SerializedName("settlement_account_number")
    val settlementAccountNumber: String?,
    @field:SerializedName("period_length")
    val periodLength: String,
    @field:SerializedName("lowest_allowed_balance")
    val lowestAllowedBalance: BigDecimal,
    @field:SerializedName("highest_allowed_balance")
    val highestAllowedBalance: BigDecimal,
    @field:SerializedName("lowest_allowed_balance_in_next_period")
    val lowestAllowedBalanceInNextPeriod: BigDecimal?,
    @field:SerializedName("highest_allowed_balance_in_next_period")
    val highestAllowedBalanceInNextPeriod: BigDecimal?,
    @field:SerializedName("lowest_balance")
    val lowestBalance: BigDecimal?,
    @field:SerializedName("current_interest_rate")
    val currentInterestRate: BigDecimal,
    @field:SerializedName("interest_payment_date")
    val interestPaymentDate: LocalDate,
    @field:SerializedName("start_date")
    val startDate: LocalDate
) : Validatable, Parcelable {

    /** Whether the deposit renews itself at the end of the period (auto_renewal_enabled). */
    val isAutoRenewalEnabled: Boolean get() = autoRenevalEnabled

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorriRex> = object : Parcelable.Creator<TorriRex> {
            // The reads are positional and follow writeToParcel: original amount, earnings, tax,
            // renewal int, settlement account, period length, the four balance limits, lowest
            // balance, rate, payment date and start date. Each !! throws NullPointerException when
            // a required value comes back null or a date's presence int is 0.
            override fun createFromParcel(parcel: Parcel) = TorriRex(
                a3_2.c(parcel)!!,
                a3_2.c(parcel),
                a3_2.c(parcel),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                a3_2.c(parcel)!!,
                a3_2.c(parcel)!!,
                a3_2.c(parcel),
                a3_2.c(parcel),
                a3_2.c(parcel),
                a3_2.c(parcel)!!,
                (if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null)!!,
                (if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<TorriRex>(size)
        }
    }

    /**
     * Checks seven required properties in this order and throws NullPointerException at the first
     * null one, so a later missing field goes unreported. It returns normally when all are
     * present.
     */
    override fun validate() {
        Objects.requireNonNull(originalAmount)
        Objects.requireNonNull(periodLength)
        Objects.requireNonNull(lowestAllowedBalance)
        Objects.requireNonNull(highestAllowedBalance)
        Objects.requireNonNull(currentInterestRate)
        Objects.requireNonNull(interestPaymentDate)
        Objects.requireNonNull(startDate)
    }

    /**
     * Runs after the constructor has assigned every property, so validate sees final values. A
     * null required field throws NullPointerException before the object can be used, while
     * nullable fields stay unchecked.
     */
    init {
        validate()
    }

    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        a3_2.m(originalAmount, parcel)
        a3_2.m(earningsBeforeTax, parcel)
        a3_2.m(taxAmount, parcel)
        // The renewal setting is a single int, 1 or 0, with no presence marker, since the property
        // cannot be null. The reader treats any nonzero value as true.
        parcel.writeInt(
            if (autoRenevalEnabled) 1 else 0,
        )
        // The settlement account is written before the period length, and both go through
        // writeString with no presence int. Swapping these two lines would make each read return
        // the other field.
        parcel.writeString(settlementAccountNumber)
        parcel.writeString(periodLength)
        a3_2.m(lowestAllowedBalance, parcel)
        a3_2.m(highestAllowedBalance, parcel)
        a3_2.m(lowestAllowedBalanceInNextPeriod, parcel)
        a3_2.m(highestAllowedBalanceInNextPeriod, parcel)
        a3_2.m(lowestBalance, parcel)
        a3_2.m(currentInterestRate, parcel)
        // A date is written as presence int 1 followed by the AppUtils encoding. createFromParcel
        // turns a 0 here into a NullPointerException through !!.
        if (interestPaymentDate != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(interestPaymentDate, parcel)
        } else {
            parcel.writeInt(0)
        }
        if (startDate != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(startDate, parcel)
        } else {
            parcel.writeInt(0)
        }
    }
}
