/*
 * Parcelable holder for one product row in a selection list: id, account name, IBAN, an optional
 * balance and a mutable inclusion flag. writeToParcel and CREATOR must keep the same field order:
 * the three strings, then an int flag for the balance, then the inclusion flag as an int. When the
 * flag is non-zero, CREATOR expects the balance's unscaled bytes and its scale to follow it.
 */
package nb.features.tink_common.enrol.model

import android.os.Parcel
import android.os.Parcelable
import textfield.DescriptorParcelHelper
import java.math.BigDecimal
import java.math.BigInteger

class TinkProductSelectionData(
    val productId: String?,
    val accountName: String?,
    val iban: String?,
    val balance: BigDecimal?,
    var isProductIncluded: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(accountName)
        dest.writeString(iban)
        // A null balance is written as a single 0 int, which createFromParcel reads back as a null
        // balance with nothing else to skip.
        if (balance != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, balance)
        } else {
            dest.writeInt(0)
        }
        // Written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (isProductIncluded) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TinkProductSelectionData> {

            override fun createFromParcel(parcel: Parcel): TinkProductSelectionData {
                val id = parcel.readString()
                val type = parcel.readString()
                val number = parcel.readString()

                var amount: BigDecimal? = null

                // A non-zero flag means the unscaled value and the scale follow
                if (parcel.readInt() != 0) {
                    // The value is rebuilt from its unscaled integer and scale, so bytes for 12345
                    // with scale 2 give 123.45.
                    amount = BigDecimal(BigInteger(parcel.createByteArray()!!), parcel.readInt())
                }

                val included = parcel.readInt() != 0

                return TinkProductSelectionData(id, type, number, amount, included)
            }

            override fun newArray(size: Int): Array<TinkProductSelectionData?> = arrayOfNulls(size)
        }
    }
}
