/*
 * Nullable counterpart of the name record, using the same three Gson keys and the same family,
 * given, name parcel order.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomerNameV3(
    @SerializedName("family_name") val familyName: String?,
    @SerializedName("given_name") val givenName: String?,
    @SerializedName("name") val name: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(familyName)
        dest.writeString(givenName)
        dest.writeString(name)
    }

    class CustomerNameV3Creator : Parcelable.Creator<CustomerNameV3> {
        /**
         * There are no non-null assertions here, so a field that was null when written is restored
         * as null instead of throwing.
         */
        override fun createFromParcel(parcel: Parcel): CustomerNameV3 {
            return CustomerNameV3(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CustomerNameV3?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerNameV3> = CustomerNameV3Creator()
    }
}
