/*
 * Carries a customer's name, reception address and optional postal details as mapped by Gson, and
 * passes them through a Parcel as nine strings in declaration order. perform rejects an empty name
 * or reception address, which are the two non-null fields. The other fields may be null and are
 * passed through unchecked.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class Customer constructor(
        @SerializedName("name") val name: String,
        @SerializedName("reception_address") val receptionAddress: String,
        @SerializedName("street_address") val streetAddress: String?,
        @SerializedName("co_address") val coAddress: String?,
        @SerializedName("postal_code") val postalCode: String?,
        @SerializedName("city") val city: String?,
        @SerializedName("country_code") val countryCode: String?,
        @SerializedName("country_name") val countryName: String?,
        @SerializedName("language") val language: String?
) : ActionCallback, Parcelable {

    override fun perform() {
        Preconditions.assertNotNull(name, null)
        // require throws an IllegalArgumentException when the string is empty, so a name of ""
        // fails even though it is not null.
        require(name.length > 0) { "assertNonEmpty" }
        Preconditions.assertNotNull(receptionAddress, null)
        require(receptionAddress.length > 0) { "assertNonEmpty" }
    }

    override fun writeToParcel(parcelDestination: Parcel, flags: Int) {
        // Every field is written as a string, nulls included, so no presence flags are needed. The
        // creator must read the same nine strings in this exact order.
        parcelDestination.writeString(name)
        parcelDestination.writeString(receptionAddress)
        parcelDestination.writeString(streetAddress)
        parcelDestination.writeString(coAddress)
        parcelDestination.writeString(postalCode)
        parcelDestination.writeString(city)
        parcelDestination.writeString(countryCode)
        parcelDestination.writeString(countryName)
        parcelDestination.writeString(language)
    }

    override fun describeContents(): Int = 0

    object CustomerCreator : Parcelable.Creator<Customer> {
        /**
         * Only name and receptionAddress are forced non-null with !!, which matches the two fields
         * that perform requires.
         */
        override fun createFromParcel(parcelSource: Parcel): Customer = Customer(
                name = parcelSource.readString()!!,
                receptionAddress = parcelSource.readString()!!,
                streetAddress = parcelSource.readString(),
                coAddress = parcelSource.readString(),
                postalCode = parcelSource.readString(),
                city = parcelSource.readString(),
                countryCode = parcelSource.readString(),
                countryName = parcelSource.readString(),
                language = parcelSource.readString()
        )
        override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Customer> = CustomerCreator
    }
}
