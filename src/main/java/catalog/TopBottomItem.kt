/*
 * Product teaser row with an id, a name, an optional description and optional images. Gson fills
 * it, perform validates it, and ProductCategory parcels it among its teasers. perform requires a
 * non-empty id and name and then delegates to images. The parcel carries a 0/1 flag before the
 * nested ImageItem so that the creator knows whether to read one.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class TopBottomItem(
    @SerializedName(value = "product_id") val id: String,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "description") val description: String?,
    @SerializedName(value = "images") val images: ImageItem?
) : ActionCallback, Parcelable {

    override fun describeContents() = 0

    /** The row's top line: the product name. */
    fun getFormattedTopText(): String = name

    override fun perform() {
        // Gson can bypass Kotlin null-safety, so the null check runs before length is read.
        Preconditions.assertNotNull(id, "product_id")
        require(id.length > 0) { Preconditions.formatMessage("assertNonEmpty", "product_id") }
        Preconditions.assertNotNull(name, "product_name")
        require(name.length > 0) { Preconditions.formatMessage("assertNonEmpty", "product_name") }
        images?.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        // A flag of 1 means an ImageItem follows and 0 means none; for example, null images writes
        // only 0.
        if (images != null) {
            dest.writeInt(1)
            images.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        private class ProductCreator : Parcelable.Creator<TopBottomItem> {
            override fun createFromParcel(source: Parcel) = TopBottomItem(
                id = source.readString()!!,
                name = source.readString()!!,
                description = source.readString(),
                images = (if (source.readInt() != 0) {
                    ImageItem.CREATOR.createFromParcel(source)
                } else {
                    null
                }) as (ImageItem?)
            )

            override fun newArray(size: Int): Array<TopBottomItem?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TopBottomItem> = ProductCreator()
    }
}
