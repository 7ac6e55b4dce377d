/*
 * Describes a transfer destination, Gson-parsed from snake_case keys, with a balance, a displayed
 * number and bank, a name, a ProductType, a uri and a matchesMultiple flag. It is passed between
 * Android components as a Parcelable. writeToParcel and TransferDestinationCreator must keep the
 * same field order. Both balance and productType are led by an int that is 0 when the value is
 * null, and matchesMultiple is the only field that can be changed after construction.
 */
package app.product2

import android.os.Parcel
import android.os.Parcelable
import app.summary.ProductType
import com.google.gson.annotations.SerializedName
import textfield.DescriptorParcelHelper
import java.math.BigDecimal
import java.math.BigInteger

data class TransferDestination(
        @SerializedName("balance")
        val balance: BigDecimal?,

        @SerializedName("display_product_number")
        val displayProductNumber: String?,

        @SerializedName("display_bank_name")
        val displayBankName: String?,

        @SerializedName("matches_multiple")
        var matchesMultiple: Boolean,

        @SerializedName("name")
        val destinationName: String?,

        @SerializedName("type")
        val productType: ProductType?,

        @SerializedName("uri")
        val uri: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TinkProductTransferDestination(balance=" + balance + ", displayAccountNumber=" + displayProductNumber +
                ", displayBankName=" + displayBankName + ", matchesMultiple=" + matchesMultiple +
                ", destinationName=" + destinationName + ", productType=" + productType + ", uri=" + uri + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (balance != null) {
            // To match the reader, a nonzero flag must be followed by the unscaled value's bytes
            // and then the scale.
            DescriptorParcelHelper.writeBigDecimal(dest, 1, balance)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(displayProductNumber)
        dest.writeString(displayBankName)
        // The boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (matchesMultiple) 1 else 0)
        dest.writeString(destinationName)
        if (productType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The type travels as its constant name, and ProductType.valueOf throws on read if no
            // constant has that name.
            dest.writeString(productType.name)
        }
        dest.writeString(uri)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<TransferDestination> = TransferDestinationCreator()
    }

    class TransferDestinationCreator : Parcelable.Creator<TransferDestination> {
        override fun createFromParcel(parcel: Parcel): TransferDestination {
            val hasBalance = parcel.readInt()
            // Kotlin evaluates arguments left to right, so the byte array is read before the scale
            // int, which matches the order written by the helper.
            val balance = if (hasBalance != 0) BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt()) else null
            val displayProductNumber = parcel.readString()
            val displayBankName = parcel.readString()
            val matchesMultiple = parcel.readInt() != 0
            val destinationName = parcel.readString()
            val productType = if (parcel.readInt() != 0) ProductType.valueOf(parcel.readString()!!) else null
            // uri is read inside the call as the last argument, matching its place as the last
            // value written, so it must stay last on both sides.
            return TransferDestination(balance, displayProductNumber, displayBankName, matchesMultiple, destinationName, productType, parcel.readString())
        }

        override fun newArray(size: Int): Array<TransferDestination?> {
            return arrayOfNulls(size)
        }
    }
}
