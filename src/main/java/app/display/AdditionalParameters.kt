/*
 * Carries the optional "fullscreen" string from parsed data and lets it travel in an Android
 * Parcel. writeToParcel writes that one nullable string, and CREATOR reads it back the same way.
 * perform does nothing.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class AdditionalParameters(
    @SerializedName("fullscreen")
    val fullScreen: String?) : ActionCallback, Parcelable {
    /**
     * Returns true only for the exact string "false". Null, "true" or any other text, including
     * "False", gives false.
     */
    fun isFullScreenOff(): Boolean {
        return "false" == fullScreen
    }

    override fun perform() {}
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fullScreen)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<AdditionalParameters?> = object : Creator<AdditionalParameters?> {
            override fun createFromParcel(parcel: Parcel): AdditionalParameters {
                return AdditionalParameters(parcel.readString())
            }

            override fun newArray(size: Int): Array<AdditionalParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
