/*
 * Holds a loan's amounts (granted, drawn, undrawn, paid, balance, unallocated) and the date they
 * were last updated, filled from JSON through the SerializedName keys and passed between Android
 * components as a Parcelable. Every construction, including the Parcel path, runs perform through
 * the init block, which checks balance. writeToParcel and the Parcel constructor must keep the
 * same field order: six amounts, then a presence flag and the date.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.android.gms.internal.measurement.a3_2
import java.math.BigDecimal
import java.time.LocalDate
import com.google.gson.annotations.SerializedName

data class LoanAmount(

    @SerializedName("granted")
    val granted: BigDecimal?,

    @SerializedName("drawn")
    val drawn: BigDecimal?,

    @SerializedName("undrawn")
    val undrawn: BigDecimal?,

    @SerializedName("paid")
    val paid: BigDecimal?,

    @SerializedName("balance")
    val balance: BigDecimal,

    @SerializedName("unallocated_amount")
    val unallocatedAmount: BigDecimal?,

    @SerializedName("last_updated_date")
    val lastUpdatedDate: LocalDate?

) : Parcelable, ActionCallback {

    /**
     * Runs the balance check on each construction, so a LoanAmount rebuilt from a parcel is
     * checked the same way as one built directly.
     */
    init {
        perform()
    }

    /**
     * The six amounts are read in the order writeToParcel writes them, and a date flag of 0 yields
     * a null lastUpdatedDate.
     */
    constructor(parcel: Parcel) : this(
        a3_2.c(parcel),
        a3_2.c(parcel),
        a3_2.c(parcel),
        a3_2.c(parcel),
        a3_2.c(parcel),
        a3_2.c(parcel),
        if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null
    )

    override fun perform() {
        Preconditions.assertNotNull(balance, "balance")

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        a3_2.m(granted, parcel)
        a3_2.m(drawn, parcel)
        a3_2.m(undrawn, parcel)
        a3_2.m(paid, parcel)
        a3_2.m(balance, parcel)
        a3_2.m(unallocatedAmount, parcel)
        if (lastUpdatedDate != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(lastUpdatedDate, parcel)
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanAmount> {
        override fun createFromParcel(parcel: Parcel): LoanAmount {
            return LoanAmount(parcel)
        }

        override fun newArray(size: Int): Array<LoanAmount?> {
            return arrayOfNulls(size)
        }
    }

}
