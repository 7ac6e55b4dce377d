/*
 * Holds an auto-payment setup read by Gson: a required debit account plus an optional start date,
 * expiry date and amount limit. perform checks that the account is non-empty. The Parcelable part
 * writes and reads the fields in one fixed order, with each optional field behind an int presence
 * flag. copyWithoutExpireDate builds a copy with the expiry cleared and every other field kept.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import textfield.DescriptorParcelHelper
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate

data class AutoPaymentInfo constructor(
        @SerializedName("debit_account")
        val debitAccount: String,

        @SerializedName("start_date")
        val startDate: LocalDate?,

        @SerializedName("expire_date")
        val expireDate: LocalDate?,

        @SerializedName("amount_limit")
        val amountLimit: BigDecimal?
) : ActionCallback, Parcelable {

    override fun perform() {
        Preconditions.assertNotNull(debitAccount, null)
        // An empty account such as "" has length 0 and fails here with an
        // IllegalArgumentException.
        require(debitAccount.length > 0) { "assertNonEmpty" }
    }

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        parcelDestination.writeString(debitAccount)
        // Each optional field is written as flag 1 followed by its value, or as a lone 0.
        // createFromParcel reads the flag before the value, so the two sequences must stay
        // matched.
        if (startDate != null) {
            parcelDestination.writeInt(1)
            AppUtils.writeLocalDate(startDate, parcelDestination)
        } else {
            parcelDestination.writeInt(0)
        }
        if (expireDate != null) {
            parcelDestination.writeInt(1)
            AppUtils.writeLocalDate(expireDate, parcelDestination)
        } else {
            parcelDestination.writeInt(0)
        }
        if (amountLimit != null)
            // After a non-zero flag, the reader expects the unscaled value as a byte array and
            // then the scale as an int, so this helper must write them in that order.
            DescriptorParcelHelper.writeBigDecimal(parcelDestination, 1, amountLimit)
        else
            parcelDestination.writeInt(0)
    }

    override fun describeContents(): Int = 0

    object AutoPaymentInfoCreator : Parcelable.Creator<AutoPaymentInfo> {
        override fun createFromParcel(parcelSource: Parcel): AutoPaymentInfo = AutoPaymentInfo(
                debitAccount = parcelSource.readString()!!,
                startDate = if (parcelSource.readInt() != 0) AppUtils.readLocalDate(parcelSource) else null,
                expireDate = if (parcelSource.readInt() != 0) AppUtils.readLocalDate(parcelSource) else null,
                amountLimit =
                if (parcelSource.readInt() != 0)
                    BigDecimal(BigInteger(parcelSource.createByteArray()!!), parcelSource.readInt())
                else null
        )
        override fun newArray(size: Int): Array<AutoPaymentInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AutoPaymentInfo> = AutoPaymentInfoCreator

        fun copyWithoutExpireDate(autoPaymentInfo: AutoPaymentInfo): AutoPaymentInfo =
                AutoPaymentInfo(
                        debitAccount = autoPaymentInfo.debitAccount,
                        startDate = autoPaymentInfo.startDate,
                        expireDate = null,
                        amountLimit = autoPaymentInfo.amountLimit
                )
    }
}
