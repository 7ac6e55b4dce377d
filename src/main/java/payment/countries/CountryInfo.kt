package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import i7.b_2

class CountryInfo(
    @b_2("approved")
    val approved: Boolean,
    @b_2("country_name")
    val countryName: String,
    @b_2("currency")
    val currency: String,
    @b_2("decimals")
    val decimals: Int,
    @b_2("iso_country_code")
    val isoCountryCode: String?,
    @b_2("suggested_currency")
    val suggestedCurrency: String?
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    /**
     * Fails fast if countryName or currency arrived as null despite their non-null types.
     */
    override fun perform() {
        countryName!!
        currency!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is stored as 1 or 0 and read back as non-zero. The field order here must match
        // createFromParcel exactly.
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
         * The two !! reads are countryName and currency, so a null there throws. Only the ISO code
         * and suggested currency may be null.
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
