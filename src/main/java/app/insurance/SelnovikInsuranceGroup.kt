/*
 * Groups the insurances of one category and uses the same Gson and Parcelable setup as
 * SelnovikInsurance. perform checks the group's own fields and then calls perform on each
 * insurance, so one call checks the whole group. The parcel nests each insurance by calling its
 * writeToParcel and CREATOR directly, rather than through Parcel's typed list helpers.
 */
package app.insurance

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions.assertNotNull
import com.google.gson.annotations.SerializedName
data class SelnovikInsuranceGroup(
    @SerializedName("category")   val category: InsuranceCategory,
    @SerializedName("insurances") val insurances: List<SelnovikInsurance>,
) : Parcelable, ActionCallback {
    override fun perform() {
        assertNotNull(category, "category")
        assertNotNull(insurances, "insurances")
        // An empty list passes, with nothing further to check.
        insurances.forEach { it.perform() }
    }

    override fun describeContents(): Int = 0

    /**
     * The size goes first, then each insurance inline with no type marker. Reading relies on that
     * count and on SelnovikInsurance.CREATOR using the same layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(category.name)
        dest.writeInt(insurances.size)
        insurances.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<SelnovikInsuranceGroup> {
        /**
         * A group of two insurances reads the category name, then the count 2, then two insurance
         * records. A negative count makes the ArrayList constructor throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): SelnovikInsuranceGroup = SelnovikInsuranceGroup(
            category   = InsuranceCategory.valueOf(parcel.readString()!!),
            insurances = parcel.readInt().let { size ->
                ArrayList<SelnovikInsurance>(size).also { list ->
                    repeat(size) { list.add(SelnovikInsurance.CREATOR.createFromParcel(parcel)) }
                }
            },
        )
        override fun newArray(size: Int): Array<SelnovikInsuranceGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelnovikInsuranceGroup> = Creator()
    }
}
