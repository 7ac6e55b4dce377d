/*
 * Holds an integer filter value with a count and optional display text for Gson and parcels. Its
 * constructor takes displayValue first, while the parcel carries count, option, displayValue, so
 * createFromParcel reorders them.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FilterValueInt(

    @field:SerializedName("display_value")
    private val displayValue: String?,

    @field:SerializedName("count")
    private val count: Int,

    @field:SerializedName("option")
    private val option: Int,

    ) : FilterValue<Int>() {

    override val value: Int
        get() = option

    override fun hashCode(): Int {
        val i = this.count.hashCode() * 31
        // The option enters as its own value. For count 2, option 5 and no display text: 2 * 31 =
        // 62, (62 + 5) * 31 = 2077, plus 0 gives 2077.
        val i2 = (i + option) * 31
        return i2 + (this.displayValue?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterValueInt) {
            return false
        }
        if (this.count != other.count) {
            return false
        }
        if (this.option != other.option) {
            return false
        }
        return this.displayValue == other.displayValue
    }

    override fun toString(): String {
        // Builds the same shape of text as the sibling value classes: the class name, then count,
        // option and displayValue. A null display text prints as null.
        return buildString {
            append("FilterValueInt(count=")
            append(this@FilterValueInt.count)
            append(", option=")
            append(this@FilterValueInt.option)
            append(", displayValue=")
            append(this@FilterValueInt.displayValue)
            append(')')
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(option)
        dest.writeString(displayValue)
    }

    companion object CREATOR : Parcelable.Creator<FilterValueInt> {
        override fun createFromParcel(source: Parcel): FilterValueInt {
            val count = source.readInt()
            val option = source.readInt()
            val displayValue = source.readString()
            return FilterValueInt(displayValue, count, option)
        }

        override fun newArray(size: Int): Array<FilterValueInt?> {
            return arrayOfNulls(size)
        }
    }
}
