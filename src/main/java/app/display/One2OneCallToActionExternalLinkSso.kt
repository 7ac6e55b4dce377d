/*
 * Holds the target and optional string extras for a link's sso step. perform rejects an empty
 * target and any empty key or value. writeToParcel stores the target, a presence flag, then the
 * entry count and each key/value pair. CREATOR reads these back into a LinkedHashMap in the
 * written order.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class One2OneCallToActionExternalLinkSso(
    @SerializedName("target")
    val target: String,
    @SerializedName("extras")
    val extras: Map<String, String>?) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(target, "target")
        if (target.isEmpty()) {
            throw IllegalArgumentException(Preconditions.formatMessage("assertNonEmpty", "target"))
        }
        // A null map passes. In a present map, the first empty key or value throws with the bare
        // message "assertNonEmpty", without the field name used for target.
        if (extras != null) {
            for ((key, value) in extras) {
                Preconditions.assertNotNull(key, null)
                if (key.isEmpty()) {
                    throw IllegalArgumentException("assertNonEmpty")
                }
                Preconditions.assertNotNull(value, null)
                if (value.isEmpty()) {
                    throw IllegalArgumentException("assertNonEmpty")
                }
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(target)
        if (extras == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count tells CREATOR how many pairs to read. For example, two entries produce
            // flag 1, count 2, then four strings: key, value, key, value.
            dest.writeInt(extras.size)
            for ((key, value) in extras) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<One2OneCallToActionExternalLinkSso?> = object : Creator<One2OneCallToActionExternalLinkSso?> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): One2OneCallToActionExternalLinkSso {
                val target = parcel.readString()
                // Declared with nullable types because readString returns String?. The unchecked
                // cast at the return is why UNCHECKED_CAST is suppressed.
                val extras: LinkedHashMap<String?, String?>?
                if (parcel.readInt() == 0) {
                    extras = null
                } else {
                    val extras_size = parcel.readInt()
                    // Presized to the read count. Each pair is read key first, then value,
                    // matching the write order.
                    extras = LinkedHashMap(extras_size)
                    for (i in 0 until extras_size) {
                        val key = parcel.readString()
                        val value = parcel.readString()
                        extras[key] = value
                    }
                }
                return One2OneCallToActionExternalLinkSso(
                    target!!,
                    extras as Map<String, String>?)
            }

            override fun newArray(size: Int): Array<One2OneCallToActionExternalLinkSso?> {
                return arrayOfNulls(size)
            }
        }
    }
}
