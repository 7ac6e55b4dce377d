/*
 * Carries a failed payment's error code, error description and payment id, any of which may be
 * null, and parcels them as three strings in that order.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PaymentError(
    @SerializedName("error") val error: String?,
    @SerializedName("error_description") val errorDescription: String?,
    @SerializedName("payment_id") val paymentId: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(error)
        dest.writeString(errorDescription)
        dest.writeString(paymentId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentError> = PaymentErrorCreator()
    }

    class PaymentErrorCreator : Parcelable.Creator<PaymentError> {
        /**
         * Reads the strings back in the order writeToParcel wrote them, with nulls kept as null.
         */
        override fun createFromParcel(parcel: Parcel) = PaymentError(
            error = parcel.readString(),
            errorDescription = parcel.readString(),
            paymentId = parcel.readString())

        override fun newArray(size: Int): Array<PaymentError?> = arrayOfNulls(size)
    }
}
