package app.loan

import android.os.Parcelable
import app.callbacks4.ActionCallback
import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * The interest of a [Loan] ("interest" in the loans API): the rates that make it up, the current
 * interest period and the interest paid this year.
 */
@Parcelize
data class InterestRateDetails(
    @SerializedName("current_rate") val currentRate: BigDecimal?,
    @SerializedName("interest_rate") val interestRate: BigDecimal?,
    @SerializedName("effective_rate") val effectiveRate: BigDecimal?,
    @SerializedName("discount_rate") val discountRate: BigDecimal?,
    @SerializedName("discount_rate_end_date") val discountRateEnd: LocalDate?,
    @SerializedName("green_discount_rate") val greenDiscountRate: BigDecimal?,
    @SerializedName("green_discount_rate_end_date") val greenDiscountRateEnd: LocalDate?,
    @SerializedName("reference_rate") val referenceRate: ReferenceRate?,
    @SerializedName("reference_rate_value") val referenceRateValue: BigDecimal?,
    @SerializedName("interest_period_start_date") val interestPeriodStart: LocalDate?,
    @SerializedName("interest_period_end_date") val interestPeriodEnd: LocalDate?,
    @SerializedName("interest_expense") val interestExpense: BigDecimal?,
    @SerializedName("next_fixing_date") val nextFixingDate: LocalDate?,
    @SerializedName("rate_cap") val rateCap: LoanInterestRateCap?,
    /** The dates the interest rate changes on, in the order the API lists them. */
    @SerializedName("interest_change_dates") val changeDates: List<LocalDate>? = null,
    /** The interest rate collar (floor and ceiling of the rate), when the loan has one. */
    @SerializedName("rate_collar") val collar: InterestRateCollar? = null
) : Parcelable, ActionCallback {

    /** Checks the nested rate cap; the rates themselves may all be missing. */
    override fun perform() {
        rateCap?.perform()
    }

    /** The market rate the loan's interest follows, with the text that names it. */
    enum class ReferenceRate(@StringRes val textRes: Int) {
        EURIBOR_1M(R.string.Loans_ReferenceRate_Euribor1M),
        EURIBOR_3M(R.string.Loans_ReferenceRate_Euribor3M),
        EURIBOR_6M(R.string.Loans_ReferenceRate_Euribor6M),
        EURIBOR_12M(R.string.Loans_ReferenceRate_Euribor12M),
        STIBOR_3M(R.string.Loans_ReferenceRate_Stibor3M),
        NIBOR_3M(R.string.Loans_ReferenceRate_Nibor3M),
        CIBOR_3M(R.string.Loans_ReferenceRate_Cibor3M),
        PRIME_RATE(R.string.Loans_ReferenceRate_PrimeRate),
        CERIOBOR_3M(R.string.Loans_ReferenceRate_Ceriobor3M),
        CERIOBOR_12M(R.string.Loans_ReferenceRate_Ceriobor12M)
    }
}
