/*
 * Pairs an ErrorNotifier type with a text value and carries the pair between Android processes as
 * the type's record followed by the string. perform checks both fields. Equality needs the same
 * type instance and an equal value, and hashCode combines both.
 */
package agreement3

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import kotlinx.serialization.Serializable

@Serializable
class DescriptionPart(
    val type: ErrorNotifier,
    val value: String
) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(type, "type")
        Preconditions.assertNotNull(value, "value")
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is DescriptionPart -> return false
            else -> {
                if (type !== other.type) return false
                if (value != other.value) return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // Uses the usual 31 multiplier: with a type hash of 2 and a value hash of 5, the result is
        // 31*2+5 = 67.
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "DescriptionPart(" +
                "type=" + type +
                ", value=" + value +
                ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        dest.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<DescriptionPart> {
        override fun createFromParcel(`in`: Parcel): DescriptionPart {
            val type: ErrorNotifier = ErrorNotifier.CREATOR.createFromParcel(`in`)
            // Read after the type, matching the write order. The !! throws NullPointerException if
            // the parcel holds a null string at this point.
            val value: String = `in`.readString()!!
            return DescriptionPart(
                type, value
            )
        }

        override fun newArray(size: Int): Array<DescriptionPart?> {
            return arrayOfNulls(size)
        }
    }
}
