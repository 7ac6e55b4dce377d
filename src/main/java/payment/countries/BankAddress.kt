/*
 * Carries a bank's address from JSON, where only the bank name and country code are required. It
 * moves through a Parcel as eleven strings in a fixed order. perform checks the two required
 * fields, and the creator reads the strings back in the order writeToParcel writes them.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
class BankAddress (
        @SerializedName("address1")
        val addressLine1: String?,
        @SerializedName("address2")
        val addressLine2: String?,
        @SerializedName("address3")
        val addressLine3: String?,
        @SerializedName("address4")
        val addressLine4: String?,
        @SerializedName("bank_code")
        val bankCode: String?,
        @SerializedName("bank_name")
        val bankName: String,
        @SerializedName("branch_code")
        val branchCode: String?,
        @SerializedName("city")
        val city: String?,
        @SerializedName("country_code")
        val countryCode: String,
        @SerializedName("location_code")
        val locationCode: String?,
        @SerializedName("region")
        val region: String?
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    override fun perform() {
        // Gson can leave these fields null despite their non-null types, and in that case this
        // check throws NullPointerException.
        bankName!!
        countryCode!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This write order is the parcel format. Moving one line shifts every later field on read,
        // with no error unless a null lands in a required slot.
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
         * The sixth and ninth strings are the bank name and country code; a null in either slot
         * throws NullPointerException.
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
