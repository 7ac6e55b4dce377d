/*
 * Carries a header title with an optional amount and profit/loss through a Parcel. writeToParcel
 * and fromParcel mirror each other field by field, and CREATOR routes reading to fromParcel. Each
 * nullable BigDecimal becomes a flag, followed by its unscaled bytes and scale only when the flag
 * is 1.
 */
package savings.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger

data class SavingsHeaderItem(
    val title: String?,
    val amount: BigDecimal? = null,
    val profitLoss: BigDecimal? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // BigDecimal as presence flag, unscaled bytes and scale
            if (amount != null) {
                // For an amount of -3.5 this writes 1, the two's-complement bytes of -35, then
                // scale 1; a null writes only 0, so nothing more is read for that field.
                writeInt(1)
                writeByteArray(amount.unscaledValue().toByteArray())
                writeInt(amount.scale())
            } else {
                writeInt(0)
            }
            if (profitLoss != null) {
                writeInt(1)
                writeByteArray(profitLoss.unscaledValue().toByteArray())
                writeInt(profitLoss.scale())
            } else {
                writeInt(0)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        private fun fromParcel(parcel: Parcel): SavingsHeaderItem {
            with(parcel) {
                val title = readString()
                // Arguments are evaluated left to right, so the byte array is consumed before the
                // scale, which matches the write order.
                val amount = if (readInt() != 0) BigDecimal(BigInteger(createByteArray()), readInt()) else null
                val profitLoss = if (readInt() != 0) BigDecimal(BigInteger(createByteArray()), readInt()) else null

                return SavingsHeaderItem(title, amount, profitLoss)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SavingsHeaderItem> = object : Parcelable.Creator<SavingsHeaderItem> {
            override fun createFromParcel(parcel: Parcel): SavingsHeaderItem = fromParcel(parcel)
            override fun newArray(size: Int): Array<SavingsHeaderItem?> = arrayOfNulls(size)
        }
    }
}
