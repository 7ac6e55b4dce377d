/*
 * Represents a payment code with its description, parceled as two strings and ordered by code.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class CustomerPaymentCode (
        @SerializedName("code")
        val code: String,
        @SerializedName("description")
        var description: String
        ) : Comparable<CustomerPaymentCode>, Parcelable, ActionCallback {

    override fun describeContents() = 0

    override fun perform() {
        // Throws NullPointerException when Gson left either field null.
        code!!
        description!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
    }

    /**
     * Ordering looks at the code alone. Two entries that share a code compare as 0, even though
     * equals, which also checks the description, says they differ.
     */
    override fun compareTo(other: CustomerPaymentCode): Int = code.compareTo(other.code)

    companion object {
        @JvmField
        val CREATOR = PaymentCodeCreator()
    }

    class PaymentCodeCreator: Parcelable.Creator<CustomerPaymentCode> {
        override fun createFromParcel(parcel: Parcel): CustomerPaymentCode = CustomerPaymentCode(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<CustomerPaymentCode?> = arrayOfNulls(size)
    }
}
