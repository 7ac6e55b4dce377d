/*
 * Gson-mapped email entry with optional tags. It is parcelled by writing value, tags and updatedAt
 * in that order and reading them back in the same order. hasType searches the tags and treats a
 * missing list as no match.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

data class CustomerEmailV3(
    @SerializedName("value") val value: String,
    @SerializedName("tags") private val tags: List<String>?,
    @SerializedName("updated_at") val updatedAt: String?,
): ActionCallback, Parcelable {
    /** Whether this entry carries [tag] ("mobile", "sms", "home" ...). */
    fun hasType(tag: String) =
        tags?.contains(tag) ?: false

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        value.javaClass
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
        // A null tag list is written as null, so createStringArrayList() below restores null
        // rather than an empty list.
        dest.writeStringList(tags)
        dest.writeString(updatedAt)
    }

    class CustomerEmailCreator : Parcelable.Creator<CustomerEmailV3> {
        override fun createFromParcel(parcel: Parcel): CustomerEmailV3 {
            return CustomerEmailV3(
                parcel.readString()!!,
                parcel.createStringArrayList(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomerEmailV3?> {
            return arrayOfNulls(size)
        }

    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomerEmailV3> = CustomerEmailCreator()
    }
}
