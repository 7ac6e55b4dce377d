/*
 * Carries whether a card renewal's modifications are free, read from JSON by Gson; it compares,
 * hashes and parcels on that one flag.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class RenewalNotification(
    @SerializedName("modifications_free")
    private val modificationsFree: Boolean,
) : ActionCallback, Parcelable {

    /**
     * No field can be missing, so there is nothing to check.
     */
    override fun perform() = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RenewalNotification) return false
        if (modificationsFree != other.modificationsFree) return false
        return true
    }

    override fun hashCode(): Int = modificationsFree.hashCode()

    override fun toString(): String = "CardRenewalNotification(modificationsFree=$modificationsFree)"

    override fun describeContents(): Int = 0

    /**
     * Stored as a single int, 1 for true and 0 for false; the creator treats any nonzero int as
     * true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (modificationsFree) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RenewalNotification> {
            override fun createFromParcel(parcel: Parcel) = RenewalNotification(
                modificationsFree = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<RenewalNotification>(size)
        }
    }
}
