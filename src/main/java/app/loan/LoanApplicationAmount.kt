/*
 * Carries an application amount as a whole-number value with its currency code, readable from JSON
 * and passable as a Parcelable in the order value then currency. Its currency check in perform
 * runs only when a caller invokes it, because construction does not call it.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

/**
 * representing the amount balance for the loan application
 */
data class LoanApplicationAmount(

    @SerializedName("value")
    val value: Int,

    @SerializedName("currency")
    val currency: String

) : Parcelable, ActionCallback {

    /**
     * readString()!! throws if the parcel holds a null where the currency is expected.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(value)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanApplicationAmount> {
        override fun createFromParcel(parcel: Parcel): LoanApplicationAmount {
            return LoanApplicationAmount(parcel)
        }

        override fun newArray(size: Int): Array<LoanApplicationAmount?> {
            return arrayOfNulls(size)
        }
    }

    override fun perform() {
        Preconditions.assertNotNull(currency, "currency")
    }

}
