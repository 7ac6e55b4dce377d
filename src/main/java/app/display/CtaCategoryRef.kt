package app.display

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An in-app destination of an offer CTA: the route [name] (or [id]) that opens a native screen,
 * with the [target] view and the [category] the campaign tool filed it under.
 */
data class CtaCategoryRef(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("target")
    val target: String?,
    @SerializedName("category")
    val category: String?,
) : Parcelable {

    /**
     * The label tracking reports for this destination: its name, or its id when it has none.
     */
    fun label(): String? = name ?: id

    /** The [id] and [name] under the names the consent offer filters read them by. */
    val categoryId: String? get() = id
    val categoryName: String? get() = name

    override fun describeContents() = 0

    /**
     * Four nullable strings in declaration order; the creator reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(target)
        dest.writeString(category)
    }

    class Creator : Parcelable.Creator<CtaCategoryRef> {
        override fun createFromParcel(parcel: Parcel) = CtaCategoryRef(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<CtaCategoryRef>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
