/*
 * Models an interest rate cap: a required percentage, an optional start and end date and an
 * optional fee. Every field goes into the parcel behind an int flag, nonzero when a value follows,
 * and the Parcel constructor reads in the order percentage, start date, end date, fee. init calls
 * perform to check the percentage on each construction.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import textfield.DescriptorParcelHelper
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import com.google.gson.annotations.SerializedName

/**
 * representing the loan application interest rate cap from the API
 */
data class LoanInterestRateCap(

    @SerializedName("percentage")
    val percentage: BigDecimal,

    @SerializedName("start_date")
    val startDate: LocalDate?,

    @SerializedName("end_date")
    val endDate: LocalDate?,

    @SerializedName("cap_fee")
    val capFee: BigDecimal?

) : Parcelable, ActionCallback {

    init {
        perform()
    }

    /**
     * Each decimal is read as a flag, then the unscaled value as a byte array, then the scale, so
     * 2.75 would be unscaled 275 with scale 2. A zero flag for the percentage turns into null and
     * the !! throws, so a parcel without a percentage cannot be read.
     */
    constructor(parcel: Parcel) : this(
        (if (parcel.readInt() != 0) BigDecimal(BigInteger(parcel.createByteArray()!!), parcel.readInt()) else null)!!,
        if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null,
        if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null,
        if (parcel.readInt() != 0) BigDecimal(BigInteger(parcel.createByteArray()!!), parcel.readInt()) else null
    )

    override fun perform() {
        Preconditions.assertNotNull(percentage, "percentage")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (percentage != null) {
            DescriptorParcelHelper.writeBigDecimal(parcel, 1, percentage)
        } else {
            parcel.writeInt(0)
        }
        if (startDate != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(startDate, parcel)
        } else {
            parcel.writeInt(0)
        }
        if (endDate != null) {
            parcel.writeInt(1)
            AppUtils.writeLocalDate(endDate, parcel)
        } else {
            parcel.writeInt(0)
        }
        if (capFee != null) {
            DescriptorParcelHelper.writeBigDecimal(parcel, 1, capFee)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoanInterestRateCap> {
        override fun createFromParcel(parcel: Parcel): LoanInterestRateCap {
            return LoanInterestRateCap(parcel)
        }

        override fun newArray(size: Int): Array<LoanInterestRateCap?> {
            return arrayOfNulls(size)
        }
    }

}
