/*
 * Holds four optional weekly card limits, keyed atm_pay, atm_limit, pos_limit and
 * online_payment_limit, read from JSON by Gson. Each is checked as optional on construction, and
 * all four take part in equals and hashCode. The Parcel form writes them in a fixed order, and the
 * creator reads them back in that same order.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.dispute.ui.ValueConverter
import checks.ModelChecks
import com.google.gson.annotations.SerializedName

class WeeklyLimits(
    @SerializedName("atm_pay")
    private val atmPay: Int?,
    @SerializedName("atm_limit")
    private val atmLimit: Int?,
    @SerializedName("pos_limit")
    private val posLimit: Int?,
    @SerializedName("online_payment_limit")
    private val onlinePaymentLimit: Int?,
) : ActionCallback, Parcelable {

    init {
        // Every instance is validated on construction
        perform()
    }

    fun getAtmLimit(): Int? = atmLimit

    fun getOnlinePaymentLimit(): Int? = onlinePaymentLimit

    /**
     * The labels match the names toString prints, so atmLimit appears as atmWithdrawal and
     * posLimit as pointOfSale.
     */
    override fun perform() {
        ModelChecks.checkOptional("atmPay", atmPay)
        ModelChecks.checkOptional("atmWithdrawal", atmLimit)
        ModelChecks.checkOptional("pointOfSale", posLimit)
        ModelChecks.checkOptional("onlinePayment", onlinePaymentLimit)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeeklyLimits) return false
        if (atmPay != other.atmPay) return false
        if (atmLimit != other.atmLimit) return false
        if (posLimit != other.posLimit) return false
        if (onlinePaymentLimit != other.onlinePaymentLimit) return false
        return true
    }

    fun getPosLimit(): Int? = posLimit

    /**
     * Each null counts as 0 and each step multiplies by 31: atmPay 1 with the rest null gives 1,
     * 31, 961, then 29791.
     */
    override fun hashCode(): Int {
        var result = atmPay?.hashCode() ?: 0
        result = result * 31 + (atmLimit?.hashCode() ?: 0)
        result = result * 31 + (posLimit?.hashCode() ?: 0)
        result = result * 31 + (onlinePaymentLimit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardWeeklyLimits(atmPay=$atmPay, atmWithdrawal=$atmLimit, pointOfSale=$posLimit, onlinePayment=$onlinePaymentLimit)"
    }

    override fun describeContents(): Int = 0

    // A missing limit is written as a single 0 flag
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The creator expects a nonzero flag before each present value; atmPay null and atmLimit
        // 500 read back as flag 0, then flag 1 and 500.
        if (atmPay == null) dest.writeInt(0) else ValueConverter.writeIntAndInteger(dest, 1, atmPay)
        if (atmLimit == null) dest.writeInt(0) else ValueConverter.writeIntAndInteger(dest, 1, atmLimit)
        if (posLimit == null) dest.writeInt(0) else ValueConverter.writeIntAndInteger(dest, 1, posLimit)
        if (onlinePaymentLimit == null) {
            dest.writeInt(0)
            return
        }
        ValueConverter.writeIntAndInteger(dest, 1, onlinePaymentLimit)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WeeklyLimits> {
            // Kotlin evaluates these arguments in the order written, which matches the write
            // order; reordering them would read one limit's flag as another's value.
            override fun createFromParcel(parcel: Parcel) = WeeklyLimits(
                atmPay = if (parcel.readInt() == 0) null else parcel.readInt(),
                atmLimit = if (parcel.readInt() == 0) null else parcel.readInt(),
                posLimit = if (parcel.readInt() == 0) null else parcel.readInt(),
                onlinePaymentLimit = if (parcel.readInt() != 0) parcel.readInt() else null,
            )

            override fun newArray(size: Int) = arrayOfNulls<WeeklyLimits>(size)
        }
    }
}
