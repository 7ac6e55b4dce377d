/*
 * Carries the optional rate, discount, instalment, conversion-date, fixation and redemption data
 * of a loan, read through Gson names and passed across Android components as a Parcelable. Every
 * field is nullable and defaults to null. perform() only validates the nested extra instalment
 * info, and parsePeriodFixation turns the fixation string into numbers on demand. writeToParcel
 * and CREATOR must walk the fields in the same order with matching null flags.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.parcels.ParcelWriters
import app.support.SupportUtils
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import app.callbacks4.ActionCallback
import java.math.BigDecimal
import java.time.LocalDate

data class LoanTerms (
    @SerializedName("current_rate") val currentRate: BigDecimal? = null,
    @SerializedName("customer_discount") val customerDiscount: BigDecimal? = null,
    @SerializedName("extra_instalment_info") val extraInstalmentInfo: ExtraInstalmentInfo? = null,
    @SerializedName("green_discount") val greenDiscount: BigDecimal? = null,
    @SerializedName("loan_conversion_date") val loanConversionDate: LocalDate? = null,
    @SerializedName("official_rate") val officialRate: BigDecimal? = null,
    @SerializedName("period_of_fixation") val periodOfFixation: String? = null,
    @SerializedName("redemption") val redemption: Boolean? = null
) : Parcelable, ActionCallback {

    /**
     * Needs exactly six digits: the first pair becomes the year, the second the month, and the
     * third is matched but dropped, so "100600" gives year 10, month 6. A null string or any other
     * shape returns null.
     */
    fun parsePeriodFixation(): PeriodFixation? {
        return periodOfFixation?.let {
            periodPattern.matchEntire(periodOfFixation)?.let {
                val(year, month) = it.destructured
                PeriodFixation(year.toInt(), month.toInt())
            }
        }
    }

    /**
     * The other fields are nullable values with nothing to check, so a null extraInstalmentInfo
     * means nothing is validated.
     */
    override fun perform() {
        extraInstalmentInfo?.perform()
    }

    override fun describeContents(): Int = 0

    /**
     * Where this method writes the flag itself, 0 marks null and 1 marks a value that follows; the
     * extra instalment info then writes its name and amount with no further flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        a3_2.m(currentRate, dest)
        a3_2.m(customerDiscount, dest)
        if (extraInstalmentInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            extraInstalmentInfo.writeToParcel(dest, flags)
        }
        a3_2.m(greenDiscount, dest)
        if (loanConversionDate != null) {
            dest.writeInt(1)
            SupportUtils.writeLocalDate(loanConversionDate, dest)
        } else {
            dest.writeInt(0)
        }
        a3_2.m(officialRate, dest)
        dest.writeString(periodOfFixation)
        // Redemption comes last: null writes a single 0, otherwise the reader expects flag 1 and
        // then an int where non-zero means true, so false comes back as false rather than null.
        if (redemption == null) {
            dest.writeInt(0)
            return
        }
        ParcelWriters.writeIntAndBoolean(dest, 1, redemption)
    }

    data class PeriodFixation (
        val year: Int,
        val month: Int
    )

    companion object {
        /**
         * matchEntire anchors this, so "1006" or "1006001" do not match.
         */
        val periodPattern =  "(\\d{2})(\\d{2})(\\d{2})".toRegex()

        @JvmField
        val CREATOR = object : Parcelable.Creator<LoanTerms> {
            override fun createFromParcel(parcel: Parcel): LoanTerms {
                val currentRate = a3_2.c(parcel)
                val customerDiscount = a3_2.c(parcel)
                // A zero presence int means null and the next field starts right away; otherwise
                // the ExtraInstalmentInfo payload follows.
                val extraInstalmentInfo =
                    if (parcel.readInt() == 0) null else ExtraInstalmentInfo.CREATOR.createFromParcel(parcel)
                val greenDiscount = a3_2.c(parcel)
                val loanConversionDate = if (parcel.readInt() != 0) SupportUtils.readLocalDate(parcel) else null
                val officialRate = a3_2.c(parcel)
                val periodOfFixation = parcel.readString()
                val redemption = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                return LoanTerms(
                    currentRate,
                    customerDiscount,
                    extraInstalmentInfo,
                    greenDiscount,
                    loanConversionDate,
                    officialRate,
                    periodOfFixation,
                    redemption
                )
            }

            override fun newArray(size: Int): Array<LoanTerms?> = arrayOfNulls(size)
        }
    }
}
