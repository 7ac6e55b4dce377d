/*
 * Holds the approved-countries list read from JSON and prunes entries that fail their own checks.
 * It moves the list through a Parcel as a count followed by each country. The creator reads that
 * same layout back, so both sides must stay in step.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import app.account.RxHelpers
import app.callbacks4.ActionCallback
import app.chat2.ReportMapper
import com.google.gson.annotations.SerializedName
class ApprovedCountries(
    @SerializedName("approved_countries")
    val countries: ArrayList<CountryInfo>
) : Parcelable, ActionCallback {

    override fun describeContents() = 0

    /**
     * Drops, in place, the countries that fail their own check, so any later parcel write keeps
     * only the valid ones.
     */
    override fun perform() {
        // Throws NullPointerException up front if Gson left the list null.
        countries!!
        // A country fails when its own check throws NullPointerException or
        // IllegalArgumentException; any other exception propagates.
        countries.retainAll {
            try {
                it.perform()
                true
            } catch (e: NullPointerException) {
                false
            } catch (e: IllegalArgumentException) {
                false
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each element is written in CountryInfo's own layout, which CountryInfoCreator reads
        // back.
        val iterator = RxHelpers.writeSizeAndIterate(countries, dest)
        while (iterator.hasNext()) {
            val itr2 = iterator.next() as CountryInfo
            itr2.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ApprovedCountriesCreator()
    }

    class ApprovedCountriesCreator: Parcelable.Creator<ApprovedCountries> {
        override fun createFromParcel(parcel: Parcel): ApprovedCountries {
            var idx = 0
            val size = parcel.readInt()
            // A negative count makes ArrayList throw IllegalArgumentException; a count of 0 reads
            // no elements.
            val countries = ArrayList<CountryInfo>(size)
            while (idx != size) {
                // The loop stops only when the index returned by readAndAdd equals the count read
                // above.
                idx = ReportMapper.readAndAdd(CountryInfo.CREATOR, parcel, countries, idx, 1)
            }
            return ApprovedCountries(countries)
        }
        override fun newArray(size: Int): Array<ApprovedCountries?> = arrayOfNulls(size)
    }
}
