/*
 * An FAQ category that is read by Gson and passed between Android components as a Parcelable;
 * perform checks the id and title, and the parcel keeps the three fields in a fixed order.
 */
package faq.model

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class FaqCategory(
        @SerializedName("id")
        val categoryId: String,
        @SerializedName("title")
        val categoryName: String,
        @SerializedName("image_link")
        val categoryImageLink: String?
                      ) : ActionCallback, Parcelable {
    /**
     * Checks that the required fields were parsed.
     */
    override fun perform() {
        // Gson may build this object without running its constructor, so these non-null properties
        // can still hold null and are checked here; the image link may be null.
        Objects.requireNonNull(categoryId)
        Objects.requireNonNull(categoryName)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // createFromParcel reads in this same order, so the three writes must stay in step with
        // it.
        writeString(categoryId)
        writeString(categoryName)
        writeString(categoryImageLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqCategory> = CategoryCreator()
    }

    class CategoryCreator : Parcelable.Creator<FaqCategory> {
        override fun createFromParcel(parcel: Parcel) = FaqCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
                                                )

        override fun newArray(size: Int): Array<FaqCategory?> = arrayOfNulls(size)
    }
}
