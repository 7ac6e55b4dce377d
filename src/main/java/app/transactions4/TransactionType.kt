/*
 * Carries a transaction's code and the text for that code, both nullable and filled from JSON by
 * their serialized names. Parcelling writes the text first and then the code, and the creator
 * reads them back in that order.
 */
package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TransactionType(

        /**
         * The text of the transaction code
         */
        @SerializedName("transaction_code_text")
        val transactionCodeText: String?,

        /**
         * The code of the transaction
         */
        @SerializedName("transaction_code")
        val transactionCode: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionType> = TransactionType.TransactionTypeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionCodeText)
        parcel.writeString(transactionCode)
    }

    class TransactionTypeCreator : Parcelable.Creator<TransactionType> {
        override fun createFromParcel(parcel: Parcel): TransactionType {
            // The read order must match writeToParcel: the text comes first, so swapping either
            // side would exchange the two values.
            val transactionCodeText = parcel.readString()
            val transactionCode = parcel.readString()
            return TransactionType(transactionCodeText, transactionCode)
        }

        override fun newArray(size: Int): Array<TransactionType?> {
            return arrayOfNulls(size)
        }
    }
}
