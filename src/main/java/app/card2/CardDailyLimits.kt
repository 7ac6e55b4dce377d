/*
 * Carries two optional daily card limits, one for ATM payments and one for ATM withdrawals. The
 * init block calls perform, which passes each limit to Preconditions.checkInteger, so those checks
 * run for every instance, including one rebuilt from a parcel. In the parcel, each limit is
 * written as an int flag followed by its value when present, and CardDailyLimitsCreator reads them
 * back in the same order, payment limit first.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.dispute.ui.ValueConverter
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class CardDailyLimits(
    @field:SerializedName("atm_pay") val atmPay: Int?,
    @field:SerializedName("atm_withdrawal") val atmWithdrawal: Int?
) : ActionCallback, Parcelable {
    init {
        perform()
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        Preconditions.checkInteger("atmPay", atmPay)
        Preconditions.checkInteger("atmWithdrawal", atmWithdrawal)
    }

    // Each limit is preceded by a 1/0 flag telling whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (atmPay == null) {
            dest.writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(dest, 1, atmPay)
        }

        if (atmWithdrawal == null) {
            dest.writeInt(0)
        } else {
            ValueConverter.writeIntAndInteger(dest, 1, atmWithdrawal)
        }
    }

    override fun toString(): String {
        return "CardDailyLimits(atmPay=" + atmPay + ", atmWithdrawal=" + atmWithdrawal + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardDailyLimits) {
            return false
        }
        if (atmPay != other.atmPay) {
            return false
        }
        if (atmWithdrawal != other.atmWithdrawal) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // For example, atmPay 100 and atmWithdrawal null give 100 * 31 + 0 = 3100.
        return (atmPay?.hashCode() ?: 0) * 31 + (atmWithdrawal?.hashCode() ?: 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardDailyLimits?> = CardDailyLimitsCreator()
    }

    class CardDailyLimitsCreator : Parcelable.Creator<CardDailyLimits?> {
        override fun createFromParcel(parcel: Parcel): CardDailyLimits {
            // A flag of 0 stands for a null limit, so no value int follows it and the next read is
            // already the withdrawal flag.
            val atmPay = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            val atmWithdrawal = if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }
            // Building the object through the constructor makes init run perform again on the
            // values read from the parcel.
            return CardDailyLimits(atmPay, atmWithdrawal)
        }

        override fun newArray(size: Int): Array<CardDailyLimits?> {
            return arrayOfNulls(size)
        }
    }
}
