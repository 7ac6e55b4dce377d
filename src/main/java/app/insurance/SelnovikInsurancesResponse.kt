/*
 * Top-level insurance response: an optional support phone number plus the category groups, which
 * arrive under the JSON key data. Calling perform once checks the whole tree, since each group
 * checks its own insurances. The parcel repeats the group layout one level up: the phone string,
 * the group count, then each group inline.
 */
package app.insurance

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions.assertNotNull
import com.google.gson.annotations.SerializedName
data class SelnovikInsurancesResponse(
    @SerializedName("support_phone_number") val supportPhoneNumber: String?,
    @SerializedName("data")                val insuranceGroups: List<SelnovikInsuranceGroup>,
) : ActionCallback, Parcelable {
    /**
     * supportPhoneNumber is nullable and is left unchecked.
     */
    override fun perform() {
        assertNotNull(insuranceGroups, "data")
        insuranceGroups.forEach { it.perform() }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a missing phone number is read
        // back as null.
        dest.writeString(supportPhoneNumber)
        dest.writeInt(insuranceGroups.size)
        insuranceGroups.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<SelnovikInsurancesResponse> {
        override fun createFromParcel(parcel: Parcel): SelnovikInsurancesResponse = SelnovikInsurancesResponse(
            supportPhoneNumber = parcel.readString(),
            insuranceGroups    = parcel.readInt().let { size ->
                ArrayList<SelnovikInsuranceGroup>(size).also { list ->
                    repeat(size) { list.add(SelnovikInsuranceGroup.CREATOR.createFromParcel(parcel)) }
                }
            },
        )
        override fun newArray(size: Int): Array<SelnovikInsurancesResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelnovikInsurancesResponse> = Creator()
    }
}
