/*
 * Carries one filter option that Gson fills from keys such as key, range, type and values, and
 * copies it through Android parcels together with its Range2 and FilterValue subclasses.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order: key,
 * ordinalNumber, range, type, values, iconRes. equals and hashCode cover all six fields, so two
 * options match only when their nested range and values also match.
 */
package filter

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.dispute.ui.ValueConverter
import app.obderix.MultiFunction
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class FilterOption(

    @field:SerializedName("key")
    private val key: String,

    @field:SerializedName("ordinal_number")
    private val ordinalNumber: Int,

    @field:SerializedName("range")
    private val range: Range2?,

    @field:SerializedName("type")
    private val type: String?,

    @field:SerializedName("values")
    private val values: List<FilterValue<*>>?,

    @Transient
    val iconRes: Int?,
) : Parcelable, ActionCallback {

    /**
     * Gson sets fields reflectively, so key may be null at run time despite its non-null type. It
     * is handed to Preconditions.assertNotNull under the label key.
     */
    override fun perform() {
        Preconditions.assertNotNull(key, "key")
    }

    override fun hashCode(): Int {
        // Each step multiplies the running total by 31 before adding the next field's hash, in the
        // order key, ordinalNumber, range, type, values, iconRes; an absent nullable field adds 0.
        val i = ordinalNumber.hashCode() + (key.hashCode() * 31)
        val i2 = range?.hashCode() ?: 0
        val i3 = values?.hashCode() ?: 0
        return (((((((i * 31) + i2) * 31) + (type?.hashCode() ?: 0)) * 31) + i3) * 31) + (iconRes?.hashCode() ?: 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FilterOption) {
            return false
        }
        if (this.key != other.key) {
            return false
        }
        if (this.ordinalNumber != other.ordinalNumber) {
            return false
        }
        if (this.range != other.range) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.values != other.values) {
            return false
        }
        // iconRes counts here even though @Transient keeps Gson from reading it, so options that
        // differ only in icon are unequal.
        return this.iconRes == other.iconRes
    }

    override fun toString(): String {
        return "FilterOption(key=${this.key}, ordinalNumber=${this.ordinalNumber}, range=${this.range}, type=${this.type}, values=${this.values}, iconRes=${this.iconRes})"
    }

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable part is preceded by 1 when present and 0 when null.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeInt(ordinalNumber)

        if (range != null) {
            dest.writeInt(1)
            range.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(type)

        if (values == null) {
            dest.writeInt(0)
        } else {
            // The reader expects a non-zero flag, then the element count, then each element.
            // writeParcelable records each element's class, so the matching FilterValue subclass
            // creator is used on read.
            val iterator = MultiFunction.writeCountAndIterate(dest, 1, values)
            while (iterator.hasNext()) {
                dest.writeParcelable(iterator.next() as Parcelable, flags)
            }
        }

        if (iconRes != null) {
            ValueConverter.writeIntAndInteger(dest, 1, iconRes)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FilterOption> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): FilterOption {
            // Reads mirror writeToParcel step for step; reading one field out of order shifts
            // every later one.
            val key = source.readString()
            val ordinalNumber = source.readInt()

            val range = if (source.readInt() != 0) {
                Range2.CREATOR.createFromParcel(source)
            } else {
                null
            }

            val type = source.readString()

            // Elements are taken as read, null entries included.
            val values = if (source.readInt() != 0) {
                val count = source.readInt()
                ArrayList<FilterValue<*>?>(count).apply {
                    for (i in 0 until count) {
                        add(source.readParcelable<FilterValue<*>>(FilterOption::class.java.classLoader))
                    }
                }
            } else {
                null
            }

            val iconRes = if (source.readInt() != 0) {
                source.readInt()
            } else {
                null
            }

            // key!! throws NullPointerException if a null key was written.
            return FilterOption(key!!, ordinalNumber, range, type, values as List<FilterValue<*>>?, iconRes)
        }

        override fun newArray(size: Int): Array<FilterOption?> {
            return arrayOfNulls(size)
        }
    }
}
