/*
 * Bundles an invoicer, a customer and a user id into one Parcelable by nesting the two objects'
 * own parcel formats back to back.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable

class InvoiceRequest constructor(
        val invoicer: Invoicer,
        val customer: Customer,
        val userId: String
) : Parcelable {

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        // No presence flags are written, so both objects must be non-null. The creator must read
        // the invoicer, the customer and then userId in this same order.
        invoicer.writeToParcel(parcelDestination, flags)
        customer.writeToParcel(parcelDestination, flags)
        parcelDestination.writeString(userId)
    }

    override fun describeContents(): Int = 0

    object InvoiceRequestCreator : Parcelable.Creator<InvoiceRequest> {
        override fun createFromParcel(parcelSource: Parcel): InvoiceRequest = InvoiceRequest(
                invoicer = Invoicer.CREATOR.createFromParcel(parcelSource),
                customer = Customer.CREATOR.createFromParcel(parcelSource),
                userId = parcelSource.readString()!!
        )
        override fun newArray(size: Int): Array<InvoiceRequest?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<InvoiceRequest> = InvoiceRequestCreator
    }
}
