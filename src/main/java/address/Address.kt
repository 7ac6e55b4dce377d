/*
 * Holds a postal address of three lines plus a country code, filled from JSON by Gson through the
 * serialized names and passed between Android components as a Parcelable.
 */
package address

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
data class Address(
    @field:SerializedName("address_line1")
    var addressLine1: String? = null,

    @field:SerializedName("address_line2")
    var addressLine2: String? = null,

    @field:SerializedName("address_line3")
    var addressLine3: String? = null,

    @field:SerializedName("country_code")
    var countryCode: String? = null,
) : Parcelable {

    /**
     * Puts each line on its own row and the country after a space, so Address("1 Main St", null,
     * null, "DK") gives "1 Main St\nnull\nnull DK", because a null part is appended as the text
     * null.
     */
    override fun toString(): String {
        val accumulator = StringBuilder().append(addressLine1).append("\n").append(addressLine2)
            .append("\n").append(addressLine3)
        val country = countryCode
        return accumulator.append(" ").append(country).toString()
    }

    /**
     * The order of these writes must match the order of the reads in CREATOR.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(addressLine3)
        dest.writeString(countryCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                // Reads the four strings in the order writeToParcel wrote them, which maps each
                // value back to the same field.
                return Address(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }
}
