/*
 * Holds the numeric bounds and step of a filter range, filled by Gson and parcelled as part of
 * FilterOption. The constructor, parcel write and parcel read all use the order max, min, step.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class Range2(

    @field:SerializedName("max")
    private val max: Double,

    @field:SerializedName("min")
    private val min: Double,

    @field:SerializedName("step")
    private val step: Int,

    ) : Parcelable, ActionCallback {

    // A range has nothing to validate.
    override fun perform() {
    }

    override fun hashCode(): Int {
        // Equivalent to ((max hash * 31) + min hash) * 31 + step, the same 31-based combining used
        // by the other filter classes.
        return this.step.hashCode() + ((this.min.hashCode() + (this.max.hashCode() * 31)) * 31)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Range2) {
            return false
        }
        // compareTo treats NaN bounds as equal and 0.0 and -0.0 as different, in line with
        // Double.hashCode.
        if (this.max.compareTo(other.max) != 0) {
            return false
        }
        if (this.min.compareTo(other.min) != 0) {
            return false
        }
        return this.step == other.step
    }

    override fun toString(): String {
        return "Range(max=${this.max}, min=${this.min}, step=${this.step})"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(max)
        dest.writeDouble(min)
        dest.writeInt(step)
    }

    companion object CREATOR : Parcelable.Creator<Range2> {
        override fun createFromParcel(source: Parcel): Range2 {
            return Range2(source.readDouble(), source.readDouble(), source.readInt())
        }

        override fun newArray(size: Int): Array<Range2?> {
            return arrayOfNulls(size)
        }
    }
}
