/*
 * Describes a link action with a required url and optional sso settings. perform validates the url
 * first, then lets sso validate itself. Parceling writes the url, then a 0/1 flag and, for 1, the
 * sso fields, and CREATOR reads them in exactly that order.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class One2OneCallToActionExternalLink(
    @SerializedName("url")
    val url: String,
    @SerializedName("sso")
    val sso: One2OneCallToActionExternalLinkSso?) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(url, "url")
        if (url.isEmpty()) {
            throw IllegalArgumentException(Preconditions.formatMessage("assertNonEmpty", "url"))
        }
        // This runs only after the url passes, and a null sso is skipped. Any exception thrown by
        // sso's checks propagates out of this perform.
        sso?.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        // sso is a val, so it is smart-cast to non-null in the else branch without !!.
        if (sso == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sso.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<One2OneCallToActionExternalLink?> = object : Creator<One2OneCallToActionExternalLink?> {
            override fun createFromParcel(parcel: Parcel): One2OneCallToActionExternalLink {
                // Argument evaluation order matters here: the url string is read before the flag
                // int, matching writeToParcel.
                return One2OneCallToActionExternalLink(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else One2OneCallToActionExternalLinkSso.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<One2OneCallToActionExternalLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
