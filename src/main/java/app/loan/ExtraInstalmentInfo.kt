/*
 * Holds the debiting account name and repayment amount of an extra instalment, read through Gson
 * names and passed between Android components as a Parcelable. perform() checks the object's own
 * two fields and then has the nested RepaymentAmount check its own. Parceling is flat: the writer
 * emits the name, the amount appends its fields with no presence flag, and the outer CREATOR reads
 * them back in that order.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.decimals.DecimalWriters
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Objects

data class ExtraInstalmentInfo (
    @SerializedName("debiting_account_name") val debitingAccountName: String,
    @SerializedName("repayment_amount") val repaymentAmount: RepaymentAmount
) : Parcelable, ActionCallback {

    /**
     * Called from LoanTerms.perform() when extra instalment info is present; any exception here
     * goes to that caller.
     */
    override fun perform() {
        // Throws if a required field is missing
        Objects.requireNonNull(debitingAccountName)
        Objects.requireNonNull(repaymentAmount)
        repaymentAmount.perform()
    }

    /**
     * Replaces the generated data-class text; the printed label is LoanTermsExtraInstalmentInfo,
     * not the class name.
     */
    override fun toString(): String {
        return "LoanTermsExtraInstalmentInfo(debitingAccountName=" + debitingAccountName +
            ", repaymentAmount=" + repaymentAmount + ")"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(debitingAccountName)
        repaymentAmount.writeToParcel(dest, flags)
    }

    data class RepaymentAmount (
        @SerializedName("amount") val amount: BigDecimal,
        @SerializedName("currency_code") val currencyCode: String
    ) : Parcelable, ActionCallback {

        override fun perform() {
            // Throws if a required field is missing
            Objects.requireNonNull(amount)
            Objects.requireNonNull(currencyCode)
        }

        override fun describeContents(): Int = 0

        /**
         * The CREATOR below reads an int flag, then the unscaled value as a byte array, then the
         * scale, so the write has to keep that layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            val value: BigDecimal? = amount
            if (value != null) {
                DecimalWriters.writeIntAndDecimal(dest, 1, value)
            } else {
                dest.writeInt(0)
            }
            dest.writeString(currencyCode)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RepaymentAmount> {
                override fun createFromParcel(parcel: Parcel): RepaymentAmount {
                    // Rebuilds the decimal from its two's-complement unscaled bytes and its scale:
                    // unscaled 12345 with scale 2 gives 123.45. A zero flag leaves amount null,
                    // and the !! below then throws.
                    val amount: BigDecimal? = if (parcel.readInt() != 0) {
                        val bytes = parcel.createByteArray()!!
                        val unscaled = BigInteger(bytes)
                        val scale = parcel.readInt()
                        BigDecimal(unscaled, scale)
                    } else {
                        null
                    }
                    val currencyCode = parcel.readString()
                    return RepaymentAmount(amount!!, currencyCode!!)
                }

                override fun newArray(size: Int): Array<RepaymentAmount?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExtraInstalmentInfo> {
            override fun createFromParcel(parcel: Parcel): ExtraInstalmentInfo {
                // Reads the name first and the amount's fields right after, in writeToParcel's
                // order; a null name throws here.
                return ExtraInstalmentInfo(parcel.readString()!!, RepaymentAmount.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<ExtraInstalmentInfo?> = arrayOfNulls(size)
        }
    }
}
