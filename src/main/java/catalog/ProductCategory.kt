/*
 * Product category with its teaser rows; Gson maps it, perform validates it and it travels as a
 * Parcelable. perform checks the required strings, allows a null or non-empty background image,
 * and then validates each teaser in order. The parcel layout is id, description, name,
 * trackingCode, backgroundImage, the teaser count and the teasers, and finally calculatorLabel.
 * The creator reads in exactly that order.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.chat2.ReportMapper
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class ProductCategory(
    @SerializedName(value = "id") val id: String,
    @SerializedName(value = "description") val description: String,
    @SerializedName(value = "name") val name: String,
    @SerializedName(value = "tracking_code") val trackingCode: String,
    @SerializedName(value = "background_image") val backgroundImage: String?,
    @SerializedName(value = "calculator_label") val calculatorLabel: String?,
    @SerializedName(value = "teasers") val teasers: ArrayList<TopBottomItem>
) : ActionCallback, Parcelable {

    override fun perform() {
        Preconditions.assertNotEmpty(id, "category_id")
        Preconditions.assertNotEmpty(description, "category_description")
        Preconditions.assertNotEmpty(name, "category_name")
        Preconditions.assertNotEmpty(trackingCode, "tracking_code")
        Preconditions.assertNullOrNotEmpty(backgroundImage, "category_backgroundImage")
        teasers.forEach { it.perform() }
    }

    override fun describeContents() = 0

    /** The title the category list shows: the category name. */
    val title: String
        get() = name

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(description)
        dest.writeString(name)
        dest.writeString(trackingCode)
        dest.writeString(backgroundImage)
        // The creator reads an int count right after backgroundImage, so this helper's output must
        // supply that count before the teasers that each item then writes.
        val iterator = RxHelpers.writeSizeAndIterate(teasers, dest)
        while (iterator.hasNext()) {
            (iterator.next() as TopBottomItem).writeToParcel(dest, flags)
        }
        // calculatorLabel is written after the teasers, not in its constructor position; the
        // creator also reads it last.
        dest.writeString(calculatorLabel)
    }

    companion object {
        private class CategoryCreator : Parcelable.Creator<ProductCategory> {
            override fun createFromParcel(source: Parcel): ProductCategory {
                // The four required strings use !!, so a null in any of those slots throws
                // NullPointerException.
                val id = source.readString()!!
                val description = source.readString()!!
                val name = source.readString()!!
                val trackingCode = source.readString()!!
                val backgroundImage = source.readString()
                // This count drives the loop below; for example, 2 reads two TopBottomItems.
                val size = source.readInt()
                val teasers = ArrayList<TopBottomItem>(size)
                var i = 0
                // The loop stops only when the index returned by readAndAdd equals size; with size
                // 0 it never runs and teasers stays empty.
                while (i != size) {
                    i = ReportMapper.readAndAdd(TopBottomItem.CREATOR, source, teasers, i, 1)
                }
                // calculatorLabel is read here, after all teasers, matching writeToParcel.
                return ProductCategory(
                    id = id,
                    description = description,
                    name = name,
                    trackingCode = trackingCode,
                    backgroundImage = backgroundImage,
                    teasers = teasers,
                    calculatorLabel = source.readString()
                )
            }

            override fun newArray(size: Int): Array<ProductCategory?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategory> = CategoryCreator()
    }
}
