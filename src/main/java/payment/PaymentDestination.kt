/*
 * Describes the account a transfer goes to. It checks for nulls that Gson can leave, gives value
 * equality on both fields, and supports parcels; MoneyTransfer calls into that parcel code
 * directly when it writes and reads its destination.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Account transferred to.
 * @property accountNumber Account number to send funds to.
 * @property type Destination account type.
 */
data class PaymentDestination(
        @SerializedName("account_number")
        private val accountNumber: String,
        @SerializedName("type")
        private val type: String): ActionCallback, Parcelable{
    // Fails with a NullPointerException when a required field was left empty by deserialization.
    override fun perform() {
        Objects.requireNonNull(accountNumber)
        Objects.requireNonNull(type)
    }

    override fun toString(): String {
        return "TinkPaymentDestination(accountNumber=" + this.accountNumber + ", type=" + this.type + ")"
    }

    /**
     * Combines the two string hashes as 31 * accountNumber hash + type hash; for example "a" (97)
     * and "b" (98) give 31 * 97 + 98 = 3105.
     */
    override fun hashCode(): Int {
        var result: Int
        result = accountNumber.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentDestination) return false

        if (this.accountNumber != other.accountNumber) return false
        if (this.type != other.type) return false

        return true
    }

    override fun describeContents() = 0

    /**
     * Writes accountNumber and then type, with no markers. createFromParcel reads them in that
     * order, and MoneyTransfer depends on this sequence to find the fields that follow its
     * destination.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.accountNumber)
        dest.writeString(this.type)
    }

    companion object CREATOR: Parcelable.Creator<PaymentDestination> {
        /**
         * Each readString()!! throws NullPointerException if the string that was written was null.
         */
        override fun createFromParcel(parcel: Parcel): PaymentDestination {
            return PaymentDestination(
                    accountNumber = parcel.readString()!!,
                    type = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentDestination?> {
            return arrayOfNulls(size)
        }

    }
}
