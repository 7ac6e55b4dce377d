/*
 * Holds a sector's code and name as read from JSON by Gson, and passes it between Android
 * components as a Parcelable. perform hands both fields to Preconditions.assertNotNull and uses
 * require to reject an empty one, which throws IllegalArgumentException. The creator rebuilds a
 * sector from a parcel.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
data class Sector(
    @field:SerializedName("code")
    val code: String,

    @field:SerializedName("name")
    private val name: String
) : ActionCallback, Parcelable {

    public override fun perform() {
        Preconditions.assertNotNull(code, "code")
        require(code.length > 0) { Preconditions.failureMessage("assertNonEmpty", "code") }
        Preconditions.assertNotNull(name, "name")
        require(name.length > 0) { Preconditions.failureMessage("assertNonEmpty", "name") }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    class SectorCreator : Parcelable.Creator<Sector> {
        override fun createFromParcel(source: Parcel): Sector {
            // Reads code and then name, the same order writeToParcel writes them; a null string
            // read back makes !! throw NullPointerException.
            return Sector(
                source.readString()!!,
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Sector?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sector> = SectorCreator()
    }
}
