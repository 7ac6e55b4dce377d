/*
 * Wraps an optional AdditionalParameters so it can pass through a Parcel. A presence flag is
 * written before the nested object so the reader knows whether to read it. perform does nothing.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class CtaMetaData(
    @SerializedName("additionalParameters")
    var additionalParameters: AdditionalParameters?) : ActionCallback, Parcelable {
    override fun perform() {}
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // Writes 0 for null, or 1 followed by the nested fields. CREATOR must read this int
            // before it hands the parcel to AdditionalParameters.CREATOR.
            if (additionalParameters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The !! is needed because additionalParameters is a var, so Kotlin cannot
                // smart-cast it after the null check.
                additionalParameters!!.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<CtaMetaData?> = object : Creator<CtaMetaData?> {
            override fun createFromParcel(parcel: Parcel): CtaMetaData {
                return CtaMetaData(if (parcel.readInt() == 0) null else AdditionalParameters.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CtaMetaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
