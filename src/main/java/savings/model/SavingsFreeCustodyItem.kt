/*
 * Carries one free-custody row through an Android Parcel. writeToParcel writes title, subtitle,
 * value, profitLoss, currency and the action in a fixed order, and CREATOR hands the parcel to
 * fromParcel, which must read them back in exactly that order. The required value is stored as a
 * flag, its unscaled bytes and its scale. profitLoss goes through Java serialization, and the
 * action is written as a nested Parcelable.
 */
package savings.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger

data class SavingsFreeCustodyItem(
    val title: String?,
    val subtitle: String?,
    val value: BigDecimal,
    val profitLoss: BigDecimal?,
    val currency: String?,
    val savingsMoneyTabAction: SavingsMoneyTabAction?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            writeString(subtitle)
            // BigDecimal as presence flag, unscaled bytes and scale
            writeInt(1)
            // The flag just written is always 1 because value cannot be null; for 12.50 the
            // unscaled value 1250 is written as bytes, then the scale 2.
            writeByteArray(value.unscaledValue().toByteArray())
            writeInt(value.scale())
            writeSerializable(profitLoss)
            writeString(currency)
            writeParcelable(savingsMoneyTabAction, flags)
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        private fun fromParcel(parcel: Parcel): SavingsFreeCustodyItem {
            with(parcel) {
                val title = readString()
                val subtitle = readString()
                // A zero flag would give null here, and the !! on the constructor call then throws
                // NullPointerException.
                val value = if (readInt() != 0) BigDecimal(BigInteger(createByteArray()), readInt()) else null
                val profitLoss = readSerializable() as BigDecimal?
                val currency = readString()
                val savingsMoneyTabAction = readParcelable<SavingsMoneyTabAction>(SavingsFreeCustodyItem::class.java.classLoader)

                return SavingsFreeCustodyItem(title, subtitle, value!!, profitLoss, currency, savingsMoneyTabAction)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SavingsFreeCustodyItem> = object : Parcelable.Creator<SavingsFreeCustodyItem> {
            override fun createFromParcel(parcel: Parcel): SavingsFreeCustodyItem = fromParcel(parcel)
            override fun newArray(size: Int): Array<SavingsFreeCustodyItem?> = arrayOfNulls(size)
        }
    }
}
