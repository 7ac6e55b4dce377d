/*
 * Holds a credit line's limit, available and spent amounts, all required, and moves them through a
 * Parcel in that fixed order. The init block calls perform, so every instance, whether built by
 * code or from a parcel, passes the three not-null checks before use.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.android.gms.internal.measurement.a3_2
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * representing the loan application credit from the API
 */
data class LoanCredit(

    @SerializedName("limit")
    val limit: BigDecimal,

    @SerializedName("available")
    val available: BigDecimal,

    @SerializedName("spent")
    val spent: BigDecimal

) : Parcelable, ActionCallback {

    init {
        perform()
    }

    /**
     * Reads the three amounts in the same order writeToParcel writes them, and reordering either
     * side swaps values without an error.
     */
    constructor(parcel: Parcel) : this(
        a3_2.c(parcel),
        a3_2.c(parcel),
        a3_2.c(parcel)
    )

    override fun perform() {
        Preconditions.assertNotNull(limit, "limit")
        Preconditions.assertNotNull(available, "available")
        Preconditions.assertNotNull(spent, "spent")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        a3_2.m(limit, parcel)
        a3_2.m(available, parcel)
        a3_2.m(spent, parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanCredit> {
        override fun createFromParcel(parcel: Parcel): LoanCredit {
            return LoanCredit(parcel)
        }

        override fun newArray(size: Int): Array<LoanCredit?> {
            return arrayOfNulls(size)
        }
    }

}
