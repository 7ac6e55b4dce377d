/*
 * Carries an ESG impact value and its unit name from JSON, checks the unit name whenever an
 * instance is constructed, and writes both fields to a Parcel.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.FieldValidator
import com.google.gson.annotations.SerializedName

data class EsgImpact(
    @SerializedName("impact_value")
    val impactValue: Int,
    @SerializedName("unit_name")
    val unitName: String
) : Parcelable, ActionCallback {

    /**
     * Runs the check in perform during construction, which includes instances built by
     * createFromParcel.
     */
    init {
        perform()
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        FieldValidator.checkNotNull(unitName, "unitName")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(impactValue)
        dest.writeString(unitName)
    }

    companion object CREATOR : Parcelable.Creator<EsgImpact> {

        /**
         * Reads fields in the order writeToParcel wrote them; a null unit name string fails at the
         * non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel): EsgImpact =
            EsgImpact(
                impactValue = parcel.readInt(),
                unitName = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<EsgImpact?> =
            arrayOfNulls(size)
    }
}
