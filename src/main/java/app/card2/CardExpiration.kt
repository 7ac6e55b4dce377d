/*
 * Holds a card expiry as a LocalDate together with a display string. The init block calls perform,
 * which throws IllegalArgumentException with the message "assertNonEmpty" when the display string
 * is empty. The parcel holds an int flag, the date when that flag is 1, and then the string, and
 * CardExpirationCreator reads them in that same order.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import java.time.LocalDate
import com.google.gson.annotations.SerializedName
class CardExpiration(
    @field:SerializedName("date") val date: LocalDate,
    @field:SerializedName("formatted") val formatted: String
) : ActionCallback, Parcelable {
    init {
        perform()
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        val b = formatted
        Preconditions.assertNotNull(b, null)
        // An empty string such as "" fails here, so every instance carries display text of at
        // least one character.
        require(b.length > 0, { "assertNonEmpty".toString() })
    }

    // The date is preceded by a 1/0 flag telling whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (date != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(date, dest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(formatted)
    }

    override fun toString(): String {
        return "CardExpiration(" +
                "date=" + date +
                ", formatted=" + formatted +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CardExpiration) {
            return false
        }
        if (date != other.date) {
            return false
        }
        if (formatted != other.formatted) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Both fields are non-null, so they are hashed without a zero fallback.
        return date.hashCode() * 31 + formatted.hashCode()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardExpiration?> = CardExpirationCreator()
    }

    class CardExpirationCreator : Parcelable.Creator<CardExpiration?> {
        override fun createFromParcel(parcel: Parcel): CardExpiration {
            val date = if (parcel.readInt() != 0) {
                AppUtils.readLocalDate(parcel)
            } else {
                null
            }
            val formatted = parcel.readString()!!
            // If the flag read above was 0, date is null and the !! throws NullPointerException,
            // since the constructor requires a date.
            return CardExpiration(date!!, formatted)
        }

        override fun newArray(size: Int): Array<CardExpiration?> {
            return arrayOfNulls(size)
        }
    }
}
