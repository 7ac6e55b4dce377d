/*
 * Carries a customer's details and invoice identifiers for one invoicer, mapped to JSON keys
 * through Gson and passed between components as a Parcelable. Only invoiceIdText2 and invoiceId2
 * may be null. writeToParcel writes all thirteen strings in declaration order, and
 * SubscriptionUpdateCreator reads them back by position, asserting that the other eleven are
 * non-null.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
public data class SubscriptionUpdate(
    @SerializedName("invoicer_id") val invoicerId: String,
    
    @SerializedName("customer_name") val customerName: String,
    
    @SerializedName("customer_id") val customerId: String,
    
    @SerializedName("customer_address_street") val customerAddressStreet: String,
    @SerializedName("customer_address_town") val customerAddressTown: String,
    @SerializedName("customer_address_postal_code") val customerAddressPostalCode: String,
    
    @SerializedName("customer_country_code") val customerCountryCode: String,
    @SerializedName("customer_country_name") val customerCountryName: String,
    
    @SerializedName("reception_address") val receptionAddress: String,
    
    @SerializedName("invoice_id_text1") val invoiceIdText1: String,
    @SerializedName("invoice_id_text2") val invoiceIdText2: String?,
    
    @SerializedName("invoice_id1") val invoiceId1: String,
    @SerializedName("invoice_id2") val invoiceId2: String?,
) : Parcelable {
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flags are needed because writeString stores null directly, including for the
        // two optional identifiers.
        dest.writeString(invoicerId)
        dest.writeString(customerName)
        dest.writeString(customerId)
        dest.writeString(customerAddressStreet)
        dest.writeString(customerAddressTown)
        dest.writeString(customerAddressPostalCode)
        dest.writeString(customerCountryCode)
        dest.writeString(customerCountryName)
        dest.writeString(receptionAddress)
        dest.writeString(invoiceIdText1)
        dest.writeString(invoiceIdText2)
        dest.writeString(invoiceId1)
        dest.writeString(invoiceId2)
    }
    
    public class SubscriptionUpdateCreator : Parcelable.Creator<SubscriptionUpdate> {
        /**
         * Arguments are positional and follow the write order. The 11th and 13th are passed
         * through as nullable. For the others, !! throws a NullPointerException if a null comes
         * back, for example when the Parcel was written with a different layout.
         */
        public override fun createFromParcel(parcel: Parcel): SubscriptionUpdate = SubscriptionUpdate(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()
        )
    
        /**
         * Returns an array of nulls of the requested size, which the Parcel fills when reading
         * arrays.
         */
        public override fun newArray(size: Int): Array<SubscriptionUpdate?> = arrayOfNulls(size)
    }
    
    public companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android expects to find it.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<SubscriptionUpdate> = SubscriptionUpdateCreator()
    }
}
