/*
 * Gson-mapped postal address that can also travel in Android Parcels. writeToParcel writes the six
 * nullable strings in declaration order, and CustomerAddressCreator reads them back positionally
 * in that same order, so the two must change together.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerAddressV3(
    @SerializedName("care_of") val careOf: String?,
    @SerializedName("street_line") val streetLine: String?,
    @SerializedName("street_line2") val streetLine2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("postal_code") val postalCode: String?,
    @SerializedName("country_code") val countryCode: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Null strings are written as-is and readString() returns null for them, so absent fields
     * survive the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(careOf)
        dest.writeString(streetLine)
        dest.writeString(streetLine2)
        dest.writeString(city)
        dest.writeString(postalCode)
        dest.writeString(countryCode)
    }

    class CustomerAddressCreator : Parcelable.Creator<CustomerAddressV3> {
        override fun createFromParcel(parcel: Parcel): CustomerAddressV3 {
            return CustomerAddressV3(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomerAddressV3?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerAddressV3> = CustomerAddressCreator()
    }
}
