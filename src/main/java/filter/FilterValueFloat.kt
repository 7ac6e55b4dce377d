/*
 * Holds a float filter value with a count and optional display text for Gson and parcels. The
 * parcel order is count, option, displayValue, which differs from the constructor's option-first
 * order, and createFromParcel maps between them.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FilterValueFloat(

    @field:SerializedName("option")
    private val option: Float,

    @field:SerializedName("count")
    private val count: Int,

    @field:SerializedName("display_value")
    private val displayValue: String?,

) : FilterValue<Float>() {

    override val value: Float
        get() = option

    override fun hashCode(): Int {
        val i = this.count.hashCode() * 31
        // Adds the option hash to count times 31, then multiplies by 31 and adds the display text
        // hash, or 0 when it is absent.
        val i2 = (option.hashCode() + i) * 31
        return i2 + (this.displayValue?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterValueFloat) {
            return false
        }
        if (this.count != other.count) {
            return false
        }
        // compareTo rather than != makes NaN equal to NaN and 0.0f unequal to -0.0f. This matches
        // Float.hashCode, which is built from the float's bits.
        if (this.option.compareTo(other.option) != 0) {
            return false
        }
        return this.displayValue == other.displayValue
    }

    override fun toString(): String {
        return "FilterValueFloat(count=${this.count}, option=${this.option}, displayValue=${this.displayValue})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeFloat(option)
        dest.writeString(displayValue)
    }

    companion object CREATOR : Parcelable.Creator<FilterValueFloat> {
        override fun createFromParcel(source: Parcel): FilterValueFloat {
            val count = source.readInt()
            val option = source.readFloat()
            val displayValue = source.readString()
            return FilterValueFloat(option, count, displayValue)
        }

        override fun newArray(size: Int): Array<FilterValueFloat?> {
            return arrayOfNulls(size)
        }
    }
}
