package app.contact

import android.os.Parcel
import android.os.Parcelable
import i7.b_2

/**
 * The last two fields carry no b_2 key, unlike the rest, and default to an empty string rather
 * than null.
 */
data class ContactInformation @JvmOverloads constructor(
    @b_2("person_id") val personId: String? = null,
    @b_2("full_name") val fullName: String? = null,
    @b_2("street_address") val streetAddress: String? = null,
    @b_2("city") val city: String? = null,
    @b_2("postal_code") val postalCode: String? = null,
    @b_2("country_code") val countryCode: String? = null,
    @b_2("email_address") val emailAddress: String? = null,
    @b_2("phone_number") var phoneNumber: String? = null,
    @b_2("secondary_phone_number") var secondaryPhoneNumber: String? = null,
    var phoneNumberCountryCode: String? = "",
    var secondaryPhoneNumberCountryCode: String? = ""
) : Parcelable {
    class ContactInformationCreator : Parcelable.Creator<ContactInformation> {
        override fun createFromParcel(
            parcel: Parcel
        ): ContactInformation {
            // Reads fields in exactly the order writeToParcel writes them. Reordering either side
            // shifts every later value into the wrong field.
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

        override fun newArray(size: Int): Array<ContactInformation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This write order must stay in step with createFromParcel. A null string is written as null
     * and read back as null.
     */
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
        dest.writeString(phoneNumberCountryCode)
        dest.writeString(secondaryPhoneNumberCountryCode)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks for a static field named CREATOR, which JvmField provides.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInformation> = ContactInformationCreator()
    }
}
