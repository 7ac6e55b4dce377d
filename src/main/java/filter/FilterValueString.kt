/*
 * Holds a string filter value with a count and optional display text for Gson and parcels. The
 * constructor and the parcel share the order count, option, displayValue.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FilterValueString(

    @field:SerializedName("count")
    private val count: Int,

    @field:SerializedName("option")
    private val option: String,

    @field:SerializedName("display_value")
    private val displayValue: String?,

    ) : FilterValue<String>() {

    override val value: String
        get() = option

    override fun hashCode(): Int {
        val i = this.count.hashCode() * 31
        // Combines count, option and displayValue with multiplier 31; an absent display text
        // counts as 0.
        val iHashStringCombine = (option.hashCode() + i) * 31
        return iHashStringCombine + (this.displayValue?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterValueString) {
            return false
        }
        if (this.count != other.count) {
            return false
        }
        // Compared by string content, not identity.
        if (this.option != other.option) {
            return false
        }
        return this.displayValue == other.displayValue
    }

    override fun toString(): String {
        return "FilterValueString(count=${this.count}, option=${this.option}, displayValue=${this.displayValue})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeString(option)
        dest.writeString(displayValue)
    }

    companion object CREATOR : Parcelable.Creator<FilterValueString> {
        override fun createFromParcel(source: Parcel): FilterValueString {
            // Kotlin evaluates the arguments left to right, so the reads follow the write order.
            // readString()!! throws NullPointerException when the option was written as null.
            return FilterValueString(source.readInt(), source.readString()!!, source.readString())
        }

        override fun newArray(size: Int): Array<FilterValueString?> {
            return arrayOfNulls(size)
        }
    }
}
