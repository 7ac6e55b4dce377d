/*
 * Holds an account-number format made of a BankIdentifierRange and a pattern string, filled by
 * Gson from the "length" and "pattern" keys or rebuilt from a Parcel. Construction runs perform,
 * so an instance built through the constructor or Creator has passed the null checks. Gson can
 * fill fields without running the constructor, which is why perform is also callable on its own,
 * as Bank does. The parcel form nests the range's two ints ahead of the pattern.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class AccountNumberFormat(@SerializedName("length") private val bankIdentifierRange: BankIdentifierRange,
        @SerializedName("pattern") private val pattern: String) : ActionCallback, Parcelable {

    init {
        perform()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Validates the fields, which Gson may leave null.
    override fun perform() {
        Preconditions.assertNotNull(bankIdentifierRange, "length")
        Preconditions.assertNotNull(pattern, "pattern")
        // Touching javaClass dereferences the range, so a null value fails here.
        bankIdentifierRange.javaClass
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AccountNumberFormat) {
            return false
        }
        if (bankIdentifierRange != other.bankIdentifierRange) {
            return false
        }
        if (pattern != other.pattern) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Both parts of equals feed the hash. Example: a range hashing to 100 plus a pattern
        // hashing to h gives 3100 + h.
        return (bankIdentifierRange.hashCode() * 31) + pattern.hashCode()
    }

    override fun toString(): String {
        return "AccountNumberFormat{bankIdentifierRange=" + bankIdentifierRange + ", pattern='" + pattern + "'}"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Creator reads the range first through BankIdentifierRange.CREATOR and the pattern after
        // it, so these two writes must keep this order.
        bankIdentifierRange.writeToParcel(out, flags)
        out.writeString(pattern)
    }

    class Creator : Parcelable.Creator<AccountNumberFormat> {
        override fun createFromParcel(parcel: Parcel): AccountNumberFormat {
            return AccountNumberFormat(BankIdentifierRange.CREATOR.createFromParcel(parcel), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AccountNumberFormat?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountNumberFormat> = Creator()
    }
}
