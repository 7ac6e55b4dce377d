/*
 * Pairs two optional accounts, over and under, for JSON and Parcel transfer. Each side is written
 * as a presence int and, when present, the account's own parcel fields; PairCreator reads them
 * back in the same order.
 */
package app.account2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
class AccountPair : Parcelable {

    @SerializedName("over")
    val over: Account?

    @SerializedName("under")
    val under: Account?

    constructor(

            over: Account?,

            under: Account?
    ) {

        this.over = over
        this.under = under
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int) {

        // Writing 0 for a missing side keeps the reader aligned. With both sides null, the parcel
        // holds just two 0 ints.
        if (over == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            over.writeToParcel(dest, flags)
        }

        if (under == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            under.writeToParcel(dest, flags)
        }
    }

    private class PairCreator: Parcelable.Creator<AccountPair> {

        override fun createFromParcel(parcel: Parcel): AccountPair {

            // Named arguments are evaluated in the order written, so over is read before under,
            // which matches writeToParcel.
            return AccountPair(
                    
                    over = if (parcel.readInt() == 0) null else Account.CREATOR.createFromParcel(parcel),
                    
                    under = if (parcel.readInt() == 0) null else Account.CREATOR.createFromParcel(parcel)
                    
            )
        }

        override fun newArray(count: Int): Array<AccountPair?> {
            return arrayOfNulls(count)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountPair> = PairCreator()
    }

}
