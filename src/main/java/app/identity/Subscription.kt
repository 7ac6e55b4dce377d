/*
 * Holds one subscription's invoicer and identification data, read from JSON through Gson's
 * SerializedName keys, and carries it across Android Parcels. writeToParcel writes the seventeen
 * strings in a fixed order, then two nullable values each preceded by a presence flag.
 * SubscriptionCreator.createFromParcel reads them back in exactly that order, so the two methods
 * must always be changed together. The date goes through AppUtils helpers, and the auto-payment
 * info goes through its own writeToParcel and CREATOR pair. CREATOR is exposed as a static field
 * so Android can rebuild instances from a Parcel.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * All twenty properties are nullable, so a key absent from the JSON can leave its property null.
 * Equality, hashing and copy in the data class cover every one of them.
 */
public data class Subscription(
    @SerializedName("subscription_id") val subscriptionId: String?,
    
    @SerializedName("invoicer_id") val invoicerId: String?,
    
    @SerializedName("invoicer_name") val invoicerName: String?,

    @SerializedName("invoicer_official_name") val invoicerOfficialName: String?,
    
    @SerializedName("invoicer_street_address") val invoicerStreetAddress: String?,
    @SerializedName("invoicer_post_box") val invoicerPostBox: String?,

    @SerializedName("invoicer_town_address") val invoicerTownAddress: String?,
    @SerializedName("invoicer_postal_code") val invoicerPostalCode: String?,

    @SerializedName("invoicer_country_code") val invoicerCountryCode: String?,
    @SerializedName("invoicer_country_name") val invoicerCountryName: String?,
    @SerializedName("invoicer_web_address") val invoicerWebAddress: String?,

    @SerializedName("invoice_type") val invoiceType: String?,
    @SerializedName("invoice_category") val invoiceCategory: String?,
    @SerializedName("identification_instructions") val identificationInstructions: String?,
    @SerializedName("identification_key1") val identificationKey1: String?,
    @SerializedName("identification_key2") val identificationKey2: String?,
    @SerializedName("identification_value1") val identificationValue1: String?,
    @SerializedName("identification_value2") val identificationValue2: String?,
    
    @SerializedName("identification_date") val identificationDate: LocalDate?,
    
    // related to auto-payment
    @SerializedName("auto_payment_info") val autoPaymentInfo: AutoPaymentInfo?,
) : AccountInfo, ActionCallback, Parcelable {

    override fun getUserId(): String? = invoicerName
    override fun getAuthToken(): String? = invoiceType
    
    override fun perform() {
    }
    
    // Returns 0 because no file descriptors are written into the Parcel.
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A Parcel stores no field names, so this write order is the whole contract with
        // createFromParcel. writeString accepts null, so the nullable strings need no presence
        // flag.
        dest.writeString(subscriptionId)
    
        dest.writeString(invoicerId)
        dest.writeString(invoicerName)
    
        dest.writeString(invoicerOfficialName)
        dest.writeString(invoicerStreetAddress)
        dest.writeString(invoicerPostBox)
        dest.writeString(invoicerTownAddress)
        dest.writeString(invoicerPostalCode)
        dest.writeString(invoicerCountryCode)
        dest.writeString(invoicerCountryName)
        dest.writeString(invoicerWebAddress)
    
        dest.writeString(invoiceType)
        dest.writeString(invoiceCategory)
        dest.writeString(identificationInstructions)
        dest.writeString(identificationKey1)
        dest.writeString(identificationKey2)
        dest.writeString(identificationValue1)
        dest.writeString(identificationValue2)
        // Nullable values are preceded by a flag: 1 when present, 0 when null
        if (identificationDate != null) {
            // When a date is set, 1 is written, followed by the date as AppUtils encodes it. A
            // null date writes only 0, and the reader then skips AppUtils.readLocalDate.
            dest.writeInt(1)
            AppUtils.writeLocalDate(identificationDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (autoPaymentInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested object writes its own fields inline. AutoPaymentInfo.CREATOR must consume
            // exactly these fields, or every later read would be misaligned.
            autoPaymentInfo.writeToParcel(dest, flags)
        }
    }
    
    public class SubscriptionCreator : Parcelable.Creator<Subscription> {
        public override fun createFromParcel(
            parcel: Parcel,
        ): Subscription {
            // Reads must mirror writeToParcel line for line. All of these are strings, so swapping
            // two reads would not fail; it would silently move a value into the wrong field.
            val subscriptionId = parcel.readString()

            val invoicerId = parcel.readString()
            val invoicerName = parcel.readString()

            val invoicerOfficialName = parcel.readString()
            val invoicerStreetAddress = parcel.readString()
            val invoicerPostBox = parcel.readString()
            val invoicerTownAddress = parcel.readString()
            val invoicerPostalCode = parcel.readString()
            val invoicerCountryCode = parcel.readString()
            val invoicerCountryName = parcel.readString()
            val invoicerWebAddress = parcel.readString()

            val invoiceType = parcel.readString()
            val invoiceCategory = parcel.readString()
            val identificationInstructions = parcel.readString()
            val identificationKey1 = parcel.readString()
            val identificationKey2 = parcel.readString()
            val identificationValue1 = parcel.readString()
            val identificationValue2 = parcel.readString()
            // Any nonzero flag counts as present, which matches the 1 written for a set date.
            val identificationDate = if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null
            // The flag test is written the other way round from the line above, but 0 still means
            // null here.
            val autoPaymentInfo = if (parcel.readInt() == 0) null else AutoPaymentInfo.CREATOR.createFromParcel(parcel)
            return Subscription(
                subscriptionId, invoicerId, invoicerName,
                invoicerOfficialName, invoicerStreetAddress, invoicerPostBox, invoicerTownAddress, invoicerPostalCode, invoicerCountryCode, invoicerCountryName, invoicerWebAddress,
                invoiceType, invoiceCategory, identificationInstructions,
                identificationKey1, identificationKey2, identificationValue1, identificationValue2, identificationDate,
                autoPaymentInfo
            )
        }
        
        /**
         * Supplies an array of nulls of the requested size, which the Parcel fills when reading
         * arrays of this type.
         */
        public override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
    }
    
    public companion object {
        /**
         * JvmField makes CREATOR a real static field on Subscription, which Android looks up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = SubscriptionCreator()
    }
}
