/*
 * Wraps the payment-codes list from JSON and parcels it as a count followed by each code's two
 * strings. Unlike ApprovedCountries, it runs no per-entry checks.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.chat2.ReportMapper
import com.google.gson.annotations.SerializedName
class PaymentCodeList(
    @SerializedName("payment_codes")
    val paymentCodes: List<CustomerPaymentCode>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Elements are written in CustomerPaymentCode's layout, so PaymentCodeListCreator can read
        // them back one by one.
        val iterator = RxHelpers.writeSizeAndIterate(paymentCodes, dest)
        while (iterator.hasNext()) {
            val itr2 = iterator.next() as CustomerPaymentCode
            itr2.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = PaymentCodeListCreator()
    }

    class PaymentCodeListCreator : Parcelable.Creator<PaymentCodeList> {
        override fun createFromParcel(parcel: Parcel): PaymentCodeList {
            var idx = 0
            val size = parcel.readInt()
            val paymentCodes = ArrayList<CustomerPaymentCode>(size)
            // Reading ends when the index returned by readAndAdd equals the stored count; a count
            // of 0 reads nothing.
            while (idx != size) {
                idx = ReportMapper.readAndAdd(CustomerPaymentCode.CREATOR, parcel, paymentCodes, idx, 1)
            }
            return PaymentCodeList(paymentCodes)
        }

        override fun newArray(size: Int): Array<PaymentCodeList?> = arrayOfNulls(size)
    }
}
