/*
 * Models the mortgaged property's address from three required strings and carries it through JSON
 * and Android Parcels. Construction runs perform to check that each string is present, and address
 * joins the strings into a two-line form. writeToParcel writes the strings in the order street,
 * city, zip code, and Creator reads them back in that same order, so the two must change together.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class LoanMortgageProperty(
    @SerializedName("street_address")
    val streetAddress: String,
    @SerializedName("city")
    private val city: String,
    @SerializedName("zip_code")
    private val zipCode: String
) : Parcelable, ActionCallback {

    init {
        perform()
    }

    /** The full address: street, then zip code and city. */
    val address: String
        get() = "$streetAddress\n$zipCode $city"

    override fun perform() {
        Preconditions.assertNotNull(streetAddress, "streetAddress")
        Preconditions.assertNotNull(city, "city")
        Preconditions.assertNotNull(zipCode, "zipCode")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streetAddress)
        dest.writeString(city)
        dest.writeString(zipCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanMortgageProperty) return false
        if (streetAddress != other.streetAddress) return false
        if (city != other.city) return false
        if (zipCode != other.zipCode) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = streetAddress.hashCode()
        _hash = 31 * _hash + city.hashCode()
        _hash = 31 * _hash + zipCode.hashCode()
        return _hash
    }

    override fun toString(): String {
        return "LoanMortgageProperty(streetAddress=$streetAddress, city=$city, zipCode=$zipCode)"
    }

    class Creator : Parcelable.Creator<LoanMortgageProperty> {

        override fun createFromParcel(parcel: Parcel): LoanMortgageProperty {
            // Each readString is asserted non-null with !!, so a null string in the parcel throws
            // NullPointerException before perform runs.
            return LoanMortgageProperty(
                streetAddress = parcel.readString()!!,
                city = parcel.readString()!!,
                zipCode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanMortgageProperty>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanMortgageProperty> = Creator()
    }
}
