/*
 * Describes one patchable path together with the operations allowed on it, as read from JSON, and
 * carries both through a Parcel in the order operations then path.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * representing the structure entity for the objects that can be patched
 */
data class PatchMetadataItem(

    @SerializedName("allowed_operations")
    val allowedOperations: List<String>? = null,

    @SerializedName("path")
    val path: String

) : Parcelable {

    /**
     * createStringArrayList gives back null when writeStringList was given null, so an absent
     * operations list survives the round trip as null rather than an empty list.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(allowedOperations)
        parcel.writeString(path)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PatchMetadataItem> {
        override fun createFromParcel(parcel: Parcel): PatchMetadataItem {
            return PatchMetadataItem(parcel)
        }

        override fun newArray(size: Int): Array<PatchMetadataItem?> {
            return arrayOfNulls(size)
        }
    }

}
