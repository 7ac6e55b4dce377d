/*
 * Carries a pension row through a Parcel: a title, a required value, an account number and an
 * optional action. writeToParcel and fromParcel must keep the same field order, and CREATOR
 * delegates reading to fromParcel.
 */
package savings.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger

data class SavingsPensionListItem(
    val title: String?,
    val value: BigDecimal,
    val accountNumber: String?,
    val savingsMoneyTabAction: SavingsMoneyTabAction?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(title)
            // BigDecimal as presence flag, unscaled bytes and scale
            writeInt(1)
            // The flag written before this is always 1 because value is non-null, which keeps the
            // layout the reader's flag check expects; 100 at scale 0 writes the bytes of 100, then
            // 0.
            writeByteArray(value.unscaledValue().toByteArray())
            writeInt(value.scale())
            writeString(accountNumber)
            writeParcelable(savingsMoneyTabAction, flags)
        }
    }

    @Suppress("UNCHECKED_CAST")
    companion object {
        private fun fromParcel(parcel: Parcel): SavingsPensionListItem {
            with(parcel) {
                val title = readString()
                // A zero flag yields null, which the !! on the constructor call turns into a
                // NullPointerException.
                val value = if (readInt() != 0) BigDecimal(BigInteger(createByteArray()), readInt()) else null
                val accountNumber = readString()
                // This class's loader is passed so that the parcelized action subclasses can be
                // found.
                val savingsMoneyTabAction = readParcelable<SavingsMoneyTabAction>(SavingsPensionListItem::class.java.classLoader)

                return SavingsPensionListItem(title, value!!, accountNumber, savingsMoneyTabAction)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SavingsPensionListItem> = object : Parcelable.Creator<SavingsPensionListItem> {
            override fun createFromParcel(parcel: Parcel): SavingsPensionListItem = fromParcel(parcel)
            override fun newArray(size: Int): Array<SavingsPensionListItem?> = arrayOfNulls(size)
        }
    }
}
