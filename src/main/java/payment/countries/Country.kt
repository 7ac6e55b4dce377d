/*
 * Pairs a country code with its name, parcels both as two strings, and offers an ordering by name.
 */
package payment.countries

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class Country(
        @JvmField
        val code: String,
        @JvmField
        val name: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = CountryCreator()
    }

    class CountryCreator: Parcelable.Creator<Country> {
        /**
         * Both strings must be present; a null from the parcel throws.
         */
        override fun createFromParcel(parcel: Parcel): Country = Country(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }

    internal class CountryNameComparator : Comparator<Country>, Serializable {
        /**
         * String.compareTo is case-sensitive, so "Zambia" sorts before "austria".
         */
        override fun compare(lhs: Country, rhs: Country): Int = lhs.name.compareTo(rhs.name)
    }
}
