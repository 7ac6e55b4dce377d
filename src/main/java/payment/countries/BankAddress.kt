package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import i7.b_2

/**
 * Only bankName and countryCode are non-null; every other address field may be null.
 */
class BankAddress (
        @b_2("address1")
        val addressLine1: String?,
        @b_2("address2")
        val addressLine2: String?,
        @b_2("address3")
        val addressLine3: String?,
        @b_2("address4")
        val addressLine4: String?,
        @b_2("bank_code")
        val bankCode: String?,
        @b_2("bank_name")
        val bankName: String,
        @b_2("branch_code")
        val branchCode: String?,
        @b_2("city")
        val city: String?,
        @b_2("country_code")
        val countryCode: String,
        @b_2("location_code")
        val locationCode: String?,
        @b_2("region")
        val region: String?
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    /**
     * Fails fast if bankName or countryCode arrived as null despite their non-null types.
     */
    override fun perform() {
        bankName!!
        countryCode!!
    }

    /**
     * Eleven strings in a fixed order. bankName is sixth and countryCode ninth, the positions
     * createFromParcel reads with !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(addressLine3)
        dest.writeString(addressLine4)
        dest.writeString(bankCode)
        dest.writeString(bankName)
        dest.writeString(branchCode)
        dest.writeString(city)
        dest.writeString(countryCode)
        dest.writeString(locationCode)
        dest.writeString(region)
    }

    companion object {
        @JvmField
        val CREATOR = BankAddressCreator()
    }

    class BankAddressCreator: Parcelable.Creator<BankAddress> {
        /**
         * Reads in the same order as writeToParcel; shifting any field would put a wrong or null
         * value into bankName or countryCode.
         */
        override fun createFromParcel(parcel: Parcel): BankAddress = BankAddress(parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        override fun newArray(size: Int): Array<BankAddress?> = arrayOfNulls(size)
    }
}
