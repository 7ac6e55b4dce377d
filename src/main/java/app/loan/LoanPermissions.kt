/*
 * Holds three Boolean flags that Gson reads from the annotated JSON keys and that travel between
 * Android components as a Parcelable. In the parcel each flag is an int, written and read in
 * constructor order, which differs from the field declaration order.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
public final class LoanPermissions(canTransferFromLoan: Boolean, canTransferToLoan: Boolean, canPayFromLoan: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    @SerializedName("can_pay_from_loan")
    val canPayFromLoan: Boolean

    @SerializedName("can_transfer_from_loan")
    val canTransferFromLoan: Boolean

    @SerializedName("can_transfer_to_loan")
    val canTransferToLoan: Boolean

    init {
        this.canTransferFromLoan = canTransferFromLoan
        this.canTransferToLoan = canTransferToLoan
        this.canPayFromLoan = canPayFromLoan
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanPermissions) return false
        if (canTransferFromLoan != other.canTransferFromLoan) return false
        if (canTransferToLoan != other.canTransferToLoan) return false
        // All three flags must match, so there are eight distinct values.
        return canPayFromLoan == other.canPayFromLoan
    }

    /**
     * Boolean.hashCode gives 1231 for true and 1237 for false. With all three false: 1237, then
     * 31·1237+1237 = 39584, then 31·39584+1237 = 1228341.
     */
    override fun hashCode(): Int {
        var result = canTransferFromLoan.hashCode()
        result = 31 * result + canTransferToLoan.hashCode()
        result = 31 * result + canPayFromLoan.hashCode()
        return result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LoanPermissions(canTransferFromLoan=")
        sb.append(canTransferFromLoan)
        sb.append(", canTransferToLoan=")
        sb.append(canTransferToLoan)
        sb.append(", canPayFromLoan=")
        sb.append(canPayFromLoan)
        sb.append(")")
        return sb.toString()
    }

    /**
     * Written as 1 or 0 in the order canTransferFromLoan, canTransferToLoan, canPayFromLoan, which
     * createFromParcel must read in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canTransferFromLoan) 1 else 0)
        dest.writeInt(if (canTransferToLoan) 1 else 0)
        dest.writeInt(if (canPayFromLoan) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanPermissions> = object : Parcelable.Creator<LoanPermissions> {
            override fun createFromParcel(input: Parcel): LoanPermissions {
                // Any nonzero int reads as true; only 0 gives false.
                val canTransferFromLoan = input.readInt() != 0
                val canTransferToLoan = input.readInt() != 0
                val canPayFromLoan = input.readInt() != 0
                return LoanPermissions(canTransferFromLoan, canTransferToLoan, canPayFromLoan)
            }

            override fun newArray(size: Int): Array<LoanPermissions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
