/*
 * Holds one person's contact and phone details, read from JSON through the Gson SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel writes all eleven
 * fields as strings in declaration order. ContactInformationCreator reads them back in that same
 * order straight into the positional constructor, so both sides must change together. Null fields
 * survive the round trip, since writeString and readString carry null.
 */
package app.contact

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
/**
 * The last two fields carry no SerializedName key, unlike the rest, and default to an empty string rather
 * than null.
 */
data class ContactInformation @JvmOverloads constructor(
    @SerializedName("person_id") val personId: String? = null,
    @SerializedName("full_name") val fullName: String? = null,
    @SerializedName("street_address") val streetAddress: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("postal_code") val postalCode: String? = null,
    @SerializedName("country_code") val countryCode: String? = null,
    @SerializedName("email_address") val emailAddress: String? = null,
    @SerializedName("phone_number") var phoneNumber: String? = null,
    @SerializedName("secondary_phone_number") var secondaryPhoneNumber: String? = null,
    var phoneNumberCountryCode: String? = "",
    var secondaryPhoneNumberCountryCode: String? = ""
) : Parcelable {
    class ContactInformationCreator : Parcelable.Creator<ContactInformation> {
        override fun createFromParcel(
            parcel: Parcel
        ): ContactInformation {
            // Arguments are positional, so the nth readString lands in the nth constructor
            // parameter; if writeToParcel swapped city and postalCode, a postal code would come
            // back as the city.
            return ContactInformation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as the Parcelable.Creator
         * contract expects.
         */
        override fun newArray(size: Int): Array<ContactInformation?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(personId)
        dest.writeString(fullName)
        dest.writeString(streetAddress)
        dest.writeString(city)
        dest.writeString(postalCode)
        dest.writeString(countryCode)
        dest.writeString(emailAddress)
        dest.writeString(phoneNumber)
        dest.writeString(secondaryPhoneNumber)
        // The two country-code fields go last, matching their place at the end of the constructor.
        dest.writeString(phoneNumberCountryCode)
        dest.writeString(secondaryPhoneNumberCountryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, the form Android looks up when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInformation> = ContactInformationCreator()
    }
}
