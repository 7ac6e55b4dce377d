package agreement3

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of one part of an agreement's description: plain text, or a link whose value is the
 * address. The fixed SerialName keeps the serialized type name stable; in a parcel it is its
 * constant name.
 */
@Serializable
@SerialName("nb.features.savings.model.agreements.DescriptionPartType")
enum class ErrorNotifier : Parcelable {
    TEXT,
    LINK;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ErrorNotifier> = object : Parcelable.Creator<ErrorNotifier> {
            override fun createFromParcel(parcel: Parcel): ErrorNotifier = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<ErrorNotifier?> = arrayOfNulls(size)
        }
    }
}
