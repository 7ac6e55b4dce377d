/*
 * Pairs a from and a to identifier read from JSON and carries them across a Parcel as two ints. No
 * rule ties the two values together, and perform has nothing to check because primitive ints
 * cannot be null. AccountNumberFormat and Bank embed it and write it inline within their own
 * parcel data.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.insurance.widget.CommonFunctions
import com.google.gson.annotations.SerializedName

class BankIdentifierRange(@SerializedName("from_identifier") val fromIdentifier: Int,
        @SerializedName("to_identifier") val toIdentifier: Int) : ActionCallback, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nothing to validate: both fields are primitive ints, which stay 0 when Gson finds no
     * matching key.
     */
    override fun perform() {
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BankIdentifierRange) {
            return false
        }
        if (fromIdentifier != other.fromIdentifier) {
            return false
        }
        return toIdentifier == other.toIdentifier
    }

    override fun hashCode(): Int {
        // Example: from 3 and to 7 give 3 * 31 + 7 = 100, while from 7 and to 3 give 7 * 31 + 3 =
        // 220, so the order of the two values matters.
        return (fromIdentifier * 31) + toIdentifier
    }

    override fun toString(): String {
        return CommonFunctions.joinParts("BankIdentifierRange(fromIdentifier=", fromIdentifier, toIdentifier, ", toIdentifier=", ")")
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Creator reads the two ints back in this same order, from before to.
        out.writeInt(fromIdentifier)
        out.writeInt(toIdentifier)
    }

    class Creator : Parcelable.Creator<BankIdentifierRange> {
        override fun createFromParcel(parcel: Parcel): BankIdentifierRange {
            return BankIdentifierRange(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BankIdentifierRange?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BankIdentifierRange> = Creator()
    }
}
