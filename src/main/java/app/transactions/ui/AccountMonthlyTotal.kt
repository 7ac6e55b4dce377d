/*
 * Parcelable value holding a monthly total with an optional title string, an optional title id, an
 * optional currency and a lump-sum flag. Every construction, including one from a Parcel, runs
 * perform, which passes the total to Preconditions.checkValue. writeToParcel and the creator must
 * keep the same field order: total, title, a 0/1 flag followed by the title id, currency, and then
 * the flag.
 */
package app.transactions.ui

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

public class AccountMonthlyTotal(
    @JvmField public val total: BigDecimal,
    @JvmField public val title: String? = null,
    @JvmField public val titleId: Int? = null,
    @JvmField public val currency: String?,
    @JvmField public val isLumpSum: Boolean
) : Parcelable, ActionCallback {

    /**
     * Runs during construction, so both direct creation and unparcelling are checked.
     */
    init {
        perform()
    }

    public class AccountMonthlyTotalCreator : Parcelable.Creator<AccountMonthlyTotal> {
        override fun createFromParcel(parcel: Parcel): AccountMonthlyTotal {
            val bigDecimal: BigDecimal?
            if (parcel.readInt() != 0) {
                val bigInteger = BigInteger(parcel.createByteArray())
                val i = parcel.readInt()
                bigDecimal = BigDecimal(bigInteger, i)
            } else {
                bigDecimal = null
            }
            // Kotlin evaluates arguments left to right, so the reads happen in the same order
            // writeToParcel wrote the fields.
            return AccountMonthlyTotal(
                bigDecimal!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccountMonthlyTotal?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        Preconditions.checkValue(total, "Total")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountMonthlyTotal) {
            return false
        }
        // Compares all five fields; BigDecimal equality also compares scale, so 1.0 and 1.00 are
        // unequal.
        return if (total != other.total) false else if (title != other.title) false else if (titleId != other.titleId) false else if (currency != other.currency) false else isLumpSum == other.isLumpSum
    }

    override fun hashCode(): Int {
        // Each field is folded in with the usual multiplier of 31, and a null field adds 0.
        val iHashCode = total.hashCode() * 31
        val iHashCode2 = (iHashCode + (title?.hashCode() ?: 0)) * 31
        return ((((iHashCode2 + (titleId?.hashCode() ?: 0)) * 31) + (currency?.hashCode() ?: 0)) * 31) + isLumpSum.hashCode()
    }

    override fun toString(): String {
        return "AccountMonthlyTotal(total=" + total + ", title=" + title + ", titleId=" + titleId + ", currency=" + currency + ", isLumpSum=" + isLumpSum + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        DescriptorParcelHelper.writeBigDecimal(dest, 1, total)
        dest.writeString(title)
        // A null title id is written as a single 0; otherwise a 1 is written and then the id, so
        // the reader can tell the two cases apart.
        if (titleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(titleId)
        }
        dest.writeString(currency)
        // The flag is written as an int, 1 for true and 0 for false, because the creator reads it
        // back as nonzero.
        dest.writeInt(if (isLumpSum) 1 else 0)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AccountMonthlyTotal> = AccountMonthlyTotalCreator()
    }
}
