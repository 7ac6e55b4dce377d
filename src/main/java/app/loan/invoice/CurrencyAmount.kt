/*
 * Pairs a currency code with a BigDecimal amount, parsed by Gson and sent across Parcels. No init
 * block runs perform here, so callers must invoke it themselves to catch fields left null. The
 * parcel form holds a presence flag, then the amount, then the currency, and Creator rebuilds the
 * amount from its unscaled bytes and scale.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

/**
 * The property getters get other JVM names so they do not clash with the explicit getCurrency and
 * getAmount below, which would otherwise have the same signatures.
 */
class CurrencyAmount(@SerializedName("currency") @get:JvmName("currencyValue") val currency: String,
        @SerializedName("amount") @get:JvmName("amountValue") val amount: BigDecimal) : Parcelable, ActionCallback {

    fun getAmount(): BigDecimal {
        return amount
    }

    fun getCurrency(): String {
        return currency
    }

    override fun describeContents(): Int {
        return 0
    }

    // Throws if Gson left either field null.
    override fun perform() {
        amount.javaClass
        currency.javaClass
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CurrencyAmount) {
            return false
        }
        // BigDecimal equality includes the scale, so 12.5 and 12.50 are different amounts here,
        // and their hashes differ too.
        if (amount != other.amount) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return (amount.hashCode() * 31) + currency.hashCode()
    }

    override fun toString(): String {
        return "CurrencyAmount(amount=" + amount + ", currency=" + currency + ")"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // Gson may have left the amount null.
        if (amount != null) {
            DescriptorParcelHelper.writeBigDecimal(parcel, 1, amount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency)
    }

    class Creator : Parcelable.Creator<CurrencyAmount> {
        override fun createFromParcel(parcel: Parcel): CurrencyAmount {
            val bigDecimal: BigDecimal?
            if (parcel.readInt() != 0) {
                // After a nonzero flag the unscaled value arrives as two's-complement bytes, then
                // the scale as an int. Example: the bytes for 1250 with scale 2 rebuild 12.50.
                val bytes = parcel.createByteArray()
                val unscaled = BigInteger(bytes!!)
                val scale = parcel.readInt()
                bigDecimal = BigDecimal(unscaled, scale)
            } else {
                bigDecimal = null
            }
            // The currency follows the amount, matching the write order in writeToParcel.
            val currency = parcel.readString()
            return CurrencyAmount(currency!!, bigDecimal!!)
        }

        override fun newArray(size: Int): Array<CurrencyAmount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyAmount> = Creator()
    }
}
