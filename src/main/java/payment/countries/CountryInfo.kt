/*
 * Describes one country's approval and currency settings from JSON and checks its required fields.
 * It parcels them in a fixed order: an int, two strings, an int and two strings.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class CountryInfo(
    @SerializedName("approved")
    val approved: Boolean,
    @SerializedName("country_name")
    val countryName: String,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("decimals")
    val decimals: Int,
    @SerializedName("iso_country_code")
    val isoCountryCode: String?,
    @SerializedName("suggested_currency")
    val suggestedCurrency: String?
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    override fun perform() {
        // A null here throws NullPointerException, which makes ApprovedCountries.perform drop this
        // entry.
        countryName!!
        currency!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag travels as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if(approved) 1 else 0)
        dest.writeString(countryName)
        dest.writeString(currency)
        dest.writeInt(decimals)
        dest.writeString(isoCountryCode)
        dest.writeString(suggestedCurrency)
    }

    companion object {
        @JvmField
        val CREATOR = CountryInfoCreator()
    }

    class CountryInfoCreator: Parcelable.Creator<CountryInfo> {
        /**
         * Reads in the same order as writeToParcel. A null country name or currency throws
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CountryInfo
                = CountryInfo(parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString())
        override fun newArray(size: Int): Array<CountryInfo?> = arrayOfNulls(size)
    }
}
