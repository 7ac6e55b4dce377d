/*
 * Holds one insurance entry, which Gson reads from the JSON keys named in @SerializedName and
 * which moves between Android components as a Parcelable. Gson fills fields by reflection and
 * ignores Kotlin nullability, so perform, from ActionCallback, rechecks every field with
 * assertNotNull. writeToParcel and Creator.createFromParcel must keep the same field order. Enums
 * travel as their name strings and details as a string list.
 */
package app.insurance

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions.assertNotNull
import com.google.gson.annotations.SerializedName
data class SelnovikInsurance(
    @SerializedName("id")           val id: String,
    @SerializedName("provider")     val provider: InsuranceProvider,
    @SerializedName("name")         val name: String,
    @SerializedName("category")     val category: InsuranceCategory,
    @SerializedName("status")       val status: InsuranceStatus,
    @SerializedName("date")         val date: String,
    @SerializedName("details_link") val detailsLink: String,
    @SerializedName("details")      val details: List<String>,
) : Parcelable, ActionCallback {
    /**
     * The labels given to assertNotNull are the JSON keys, so detailsLink is reported as
     * details_link.
     */
    override fun perform() {
        assertNotNull(id, "id")
        assertNotNull(provider, "provider")
        assertNotNull(name, "name")
        assertNotNull(category, "category")
        assertNotNull(status, "status")
        assertNotNull(date, "date")
        assertNotNull(detailsLink, "details_link")
        assertNotNull(details, "details")
    }

    override fun describeContents(): Int = 0

    /**
     * Enums are written by name, so reading needs the same constant names. Any change in the order
     * of these writes must be made in createFromParcel too.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(provider.name)
        dest.writeString(name)
        dest.writeString(category.name)
        dest.writeString(status.name)
        dest.writeString(date)
        dest.writeString(detailsLink)
        dest.writeStringList(details)
    }

    class Creator : Parcelable.Creator<SelnovikInsurance> {
        /**
         * Reads in write order. Each !! throws NullPointerException on a null value, and valueOf
         * throws IllegalArgumentException for a name that no constant has.
         */
        override fun createFromParcel(parcel: Parcel): SelnovikInsurance = SelnovikInsurance(
            id      = parcel.readString()!!,
            provider = InsuranceProvider.valueOf(parcel.readString()!!),
            name    = parcel.readString()!!,
            category = InsuranceCategory.valueOf(parcel.readString()!!),
            status  = InsuranceStatus.valueOf(parcel.readString()!!),
            date    = parcel.readString()!!,
            detailsLink = parcel.readString()!!,
            details = parcel.createStringArrayList()!!,
        )
        override fun newArray(size: Int): Array<SelnovikInsurance?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelnovikInsurance> = Creator()
    }
}
