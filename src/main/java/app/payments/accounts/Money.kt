/*
 * Pairs a decimal value with an optional currency and parcels both: a flag int with the value's
 * bytes and scale, then the currency as a Serializable. MoneyCreator reads that layout back in the
 * same order. Equality follows BigDecimal.equals, so 1.0 and 1.00 count as different amounts.
 */
package app.payments.accounts

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Currency
import textfield.DescriptorParcelHelper

class Money(val value: BigDecimal, val currency: Currency?) : Parcelable {
    constructor(value: String, currency: Currency?) : this(BigDecimal(value), currency)

    /** The value under the name the card and JSON code read it by. */
    val amount: BigDecimal
        get() = value

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (value != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, value)
        } else {
            dest.writeInt(0)
        }
        dest.writeSerializable(currency)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Money) return false

        if (value != other.value) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode() = 31 * value.hashCode() + (currency?.hashCode() ?: 0)

    /**
     * For example, 12.34 with EUR prints "12.34 EUR", and without a currency it prints "12.34".
     */
    override fun toString() = if (currency != null) "${value} ${currency.currencyCode}" else value.toString()

    class MoneyCreator : Parcelable.Creator<Money> {
        override fun createFromParcel(parcel: Parcel): Money {
            // A non-zero int means the unscaled bytes and the scale follow; for example, unscaled
            // 1234 with scale 2 gives 12.34.
            val big = if (parcel.readInt() != 0) {
                val unscaled = parcel.createByteArray()
                BigInteger(unscaled).let {
                    val scale = parcel.readInt()
                    BigDecimal(it, scale)
                }
            } else {
                null
            }

            // Read after the value to match the write order; a null currency written as a
            // Serializable comes back null.
            val currency = parcel.readSerializable() as Currency?

            return Money(big!!, currency)
        }

        override fun newArray(size: Int) = arrayOfNulls<Money>(size)
    }

    companion object {
        @JvmField
        val CREATOR = MoneyCreator()
    }
}
