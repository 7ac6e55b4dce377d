/*
 * Name record with empty-string defaults. It is parcelled as family, given and full name in that
 * order and read back positionally by CustomerNameCreator.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

/**
 * Customer name
 * @property familyName Family name
 * @property givenName Given name
 * @property name Name
 */
class CustomerName(
    @SerializedName("family_name") val familyName: String = "",
    @SerializedName("given_name") val givenName: String = "",
    @SerializedName("name") val name: String = "",
): ActionCallback, Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        familyName.javaClass
        givenName.javaClass
        name.javaClass
    }

    /**
     * All three fields are non-null, so each readString()!! in the creator gets a string back for
     * parcels written here.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(familyName)
        dest.writeString(givenName)
        dest.writeString(name)
    }

    class CustomerNameCreator: Parcelable.Creator<CustomerName> {
        override fun createFromParcel(parcel: Parcel): CustomerName {
            return CustomerName(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomerName?> {
            return arrayOfNulls(size)
        }
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerName> = CustomerNameCreator()
    }
}
