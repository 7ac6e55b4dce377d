/*
 * Collects the outcome of submitting payments: confirmed transfers, per-payment errors and
 * optional service metadata. Gson fills results from either the "results" or the
 * "confirmed_payments" key, and both lists default to empty. It overrides neither equals nor
 * hashCode, so instances compare by identity. In a Parcel, transfers go with their class name,
 * errors in their bare form, and metadata last, possibly null.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.chat2.ReportMapper
import com.google.gson.annotations.SerializedName
import nb.common.networking.rest.ServiceError

class PaymentResults(@SerializedName(value = "results", alternate = ["confirmed_payments"]) val results: List<Transfer> = emptyList(),
        @SerializedName("errors") val errors: List<PaymentError> = emptyList(),
        @JvmField val metadata: ServiceError? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        val it = RxHelpers.writeSizeAndIterate(results, out)
        while (it.hasNext()) {
            // writeParcelable stores each transfer's class name, which readParcelable in Creator
            // uses to find its creator with this class's class loader.
            out.writeParcelable(it.next() as Parcelable, flags)
        }
        val errorIterator = RxHelpers.writeSizeAndIterate(errors, out)
        while (errorIterator.hasNext()) {
            (errorIterator.next() as PaymentError).writeToParcel(out, flags)
        }
        // A null metadata is written as a null marker and read back as null.
        out.writeParcelable(metadata, flags)
    }

    class Creator : Parcelable.Creator<PaymentResults> {
        override fun createFromParcel(parcel: Parcel): PaymentResults {
            val readInt = parcel.readInt()
            val arrayList = ArrayList<Parcelable?>(readInt)
            var i = 0
            while (i != readInt) {
                arrayList.add(parcel.readParcelable(PaymentResults::class.java.classLoader))
                i++
            }
            val readInt2 = parcel.readInt()
            val arrayList2 = ArrayList<PaymentError>(readInt2)
            var i2 = 0
            while (i2 != readInt2) {
                i2 = ReportMapper.readAndAdd(PaymentError.CREATOR, parcel, arrayList2, i2, 1)
            }
            val metadata = parcel.readParcelable<ServiceError>(PaymentResults::class.java.classLoader)
            // Generic types are erased, so this cast checks nothing at runtime; each element stays
            // whatever readParcelable returned.
            @Suppress("UNCHECKED_CAST")
            return PaymentResults(arrayList as List<Transfer>, arrayList2, metadata)
        }

        override fun newArray(size: Int): Array<PaymentResults?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResults> = Creator()
    }
}
