/*
 * Holds a boolean filter value with a count and optional display text, filled by Gson and copied
 * through parcels. The parcel order is count, option, displayValue, which differs from the
 * constructor order, so createFromParcel reorders the arguments.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FilterValueBoolean(

    @field:SerializedName("count")
    private val count: Int,

    @field:SerializedName("display_value")
    private val displayValue: String?,

    @field:SerializedName("option")
    private val option: Boolean,

    ) : FilterValue<Boolean>() {

    override val value: Boolean
        get() = option

    override fun hashCode(): Int {
        // Combines count, option and displayValue with multiplier 31. For count 0, option true and
        // no display text: 0, then (0 + 1231) * 31 = 38161, because Boolean.hashCode gives 1231
        // for true.
        val i = this.count.hashCode() * 31
        val i2 = (i + option.hashCode()) * 31
        return i2 + (this.displayValue?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterValueBoolean) {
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
        return "FilterValueBoolean(count=${this.count}, option=${this.option}, displayValue=${this.displayValue})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        // Stored as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (option) 1 else 0)
        dest.writeString(displayValue)
    }

    companion object CREATOR : Parcelable.Creator<FilterValueBoolean> {
        override fun createFromParcel(source: Parcel): FilterValueBoolean {
            val count = source.readInt()
            val option = source.readInt() != 0
            val displayValue = source.readString()
            return FilterValueBoolean(count, displayValue, option)
        }

        override fun newArray(size: Int): Array<FilterValueBoolean?> {
            return arrayOfNulls(size)
        }
    }
}
