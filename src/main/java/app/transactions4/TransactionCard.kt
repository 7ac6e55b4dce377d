/*
 * Carries the card number and the merchant city and country of a transaction, each nullable and
 * filled from JSON by their serialized names. writeToParcel stores the three strings in field
 * order, and the creator reads them back in the same order and passes them to the constructor.
 */
package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionCard(

        /**
         * The card number of the card that initiated the transaction.
         */
        @SerializedName("card_number")
        val cardNumber: String?,

        /**
         * The city of the merchant.
         */
        @SerializedName("merchant_city")
        val merchantCity: String?,

        /**
         * The country of the merchant.
         */
        @SerializedName("merchant_country")
        val merchantCountry: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionCard> = TransactionCard.TransactionCardCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardNumber)
        parcel.writeString(merchantCity)
        parcel.writeString(merchantCountry)
    }

    class TransactionCardCreator : Parcelable.Creator<TransactionCard> {
        override fun createFromParcel(parcel: Parcel): TransactionCard {
            val cardNumber = parcel.readString()
            // This second string read is the merchant city, matching the second write. Swapping
            // any two writes or reads would put a value into the wrong field without any error.
            val key = parcel.readString()
            val merchantCountry = parcel.readString()
            return TransactionCard(cardNumber, key, merchantCountry)
        }

        override fun newArray(size: Int): Array<TransactionCard?> {
            return arrayOfNulls(size)
        }
    }
}
