/*
 * A Parcelable, Gson-mapped consent entry that pairs its texts with an Acceptance and a version
 * number. acceptVersion and refresh both hand this item's version to the acceptance. perform
 * delegates to the acceptance and then checks the required texts. writeToParcel and CREATOR use
 * one fixed field order, with the acceptance's own parcel data written first.
 */
package consent3

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback

class ConsentItem(
        @SerializedName("acceptance") val acceptance: Acceptance,
        @SerializedName("category") val category: String,
        @SerializedName("description") val description: String,
        @SerializedName("details") val details: String,
        @SerializedName("revoke_impact") private val revokeImpact: String?,
        @SerializedName("version") val version: Int,
        @SerializedName("first_motivational_bullet") val firstMotivationalBullet: String?,
        @SerializedName("second_motivational_bullet") val secondMotivationalBullet: String?,
        @SerializedName("prompt_title") val promptTitle: String?,
        @SerializedName("prompt_subtitle") val promptSubtitle: String?
) : Parcelable, ActionCallback {
    fun acceptVersion() {
        acceptance.accept(version)
    }

    /** Records this item's version on the acceptance and keeps the status the user chose. */
    fun refresh() {
        acceptance.version = version
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    override fun perform() {
        this.acceptance.perform()
        // Fail fast if deserialization left required fields null
        Objects.requireNonNull(category)
        Objects.requireNonNull(description)
        Objects.requireNonNull(details)
    }

    /**
     * The write order here must match the read order in createFromParcel exactly; adding, removing
     * or reordering a field on one side only shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        acceptance.writeToParcel(dest, flags)
        dest.writeString(category)
        dest.writeString(description)
        dest.writeString(details)
        dest.writeString(revokeImpact)
        dest.writeInt(version)
        dest.writeString(firstMotivationalBullet)
        dest.writeString(secondMotivationalBullet)
        dest.writeString(promptTitle)
        dest.writeString(promptSubtitle)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ConsentItem> = object : Parcelable.Creator<ConsentItem> {
            override fun newArray(size: Int) = arrayOfNulls<ConsentItem>(size)

            // Reads in writeToParcel's order. The !! on category, description and details throws
            // if a null string was written for any of them, while the other strings may come back
            // null.
            override fun createFromParcel(source: Parcel) = ConsentItem(
                    Acceptance.CREATOR.createFromParcel(source),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())
        }
    }
}
