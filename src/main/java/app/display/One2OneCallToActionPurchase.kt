/*
 * Identifies a purchase by id for a call to action. perform only asserts that the id is not null,
 * so an empty id is accepted. The Parcel methods write and read that single string.
 */
package app.display

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class One2OneCallToActionPurchase(
    @SerializedName("id")
    val id: String) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(id, "id")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Creator<One2OneCallToActionPurchase?> = object : Creator<One2OneCallToActionPurchase?> {
            override fun createFromParcel(parcel: Parcel): One2OneCallToActionPurchase {
                // The !! throws NullPointerException if the parcel held null for the id.
                return One2OneCallToActionPurchase(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<One2OneCallToActionPurchase?> {
                return arrayOfNulls(size)
            }
        }
    }
}
