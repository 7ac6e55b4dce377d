/*
 * Text block with an optional title, read by Gson and passed between Android components as a
 * Parcelable. perform requires content to be non-empty and title to be null or non-empty.
 * writeToParcel and the creator must share one field order: content, then title.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class ContentItem(
    @SerializedName(value = "content") val content: String,
    @SerializedName(value = "title") val title: String?
) : ActionCallback, Parcelable {

    override fun describeContents() = 0

    override fun perform() {
        Preconditions.assertNotEmpty(content, "content")
        Preconditions.assertNullOrNotEmpty(title, "title")
    }

    /**
     * The creator reads content first and then title, so changing this order garbles both fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(title)
    }

    companion object {

        private class ContentItemCreator : Parcelable.Creator<ContentItem> {
            /**
             * content uses !!, so a null in that slot throws NullPointerException.
             */
            override fun createFromParcel(source: Parcel) = ContentItem(
                content = source.readString()!!, title = source.readString()
            )

            override fun newArray(size: Int): Array<ContentItem?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ContentItem> = ContentItemCreator()
    }
}
