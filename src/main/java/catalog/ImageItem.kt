/*
 * Pair of optional image URLs, read by Gson and parcelled between components, including inside
 * TopBottomItem.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class ImageItem(
    @SerializedName(value = "product_image_url") val productImageUrl: String?,
    @SerializedName(value = "background_image_url") val backgroundImageUrl: String?
) : ActionCallback, Parcelable {

    override fun describeContents() = 0

    /** The URL the product row shows: the product's own image. */
    fun getImageUrl(): String? = productImageUrl

    override fun perform() {
        // Only backgroundImageUrl is checked here: null passes and "" throws
        // IllegalArgumentException, while productImageUrl is not checked.
        require(backgroundImageUrl == null || backgroundImageUrl.length > 0) {
            Preconditions.formatMessage("assertNonEmpty", "assertNullOrNonEmpty: backgroundImageUrl")
        }
    }

    /**
     * The creator reads productImageUrl first and then backgroundImageUrl; both may be null
     * because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productImageUrl)
        dest.writeString(backgroundImageUrl)
    }

    companion object {
        private class ProductImagesCreator : Parcelable.Creator<ImageItem> {
            /**
             * Both reads are nullable, so no non-null assertion is needed and a null written above
             * comes back as null.
             */
            override fun createFromParcel(source: Parcel) = ImageItem(
                productImageUrl = source.readString(),
                backgroundImageUrl = source.readString()
            )

            override fun newArray(size: Int): Array<ImageItem?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ImageItem> = ProductImagesCreator()
    }
}
