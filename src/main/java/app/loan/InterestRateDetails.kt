package app.loan

import android.os.Parcelable
import app.callbacks4.ActionCallback
import androidx.annotation.StringRes
import faq.model.common.uitoolkit.R
import i7.b_2
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * The interest of a [Loan] ("interest" in the loans API): the rates that make it up, the current
 * interest period and the interest paid this year.
 */
@Parcelize
data class InterestRateDetails(
    @b_2("current_rate") val currentRate: BigDecimal?,
    @b_2("interest_rate") val interestRate: BigDecimal?,
    @b_2("effective_rate") val effectiveRate: BigDecimal?,
    @b_2("discount_rate") val discountRate: BigDecimal?,
    @b_2("discount_rate_end_date") val discountRateEnd: LocalDate?,
    @b_2("green_discount_rate") val greenDiscountRate: BigDecimal?,
    @b_2("green_discount_rate_end_date") val greenDiscountRateEnd: LocalDate?,
    @b_2("reference_rate") val referenceRate: ReferenceRate?,
    @b_2("reference_rate_value") val referenceRateValue: BigDecimal?,
    @b_2("interest_period_start_date") val interestPeriodStart: LocalDate?,
    @b_2("interest_period_end_date") val interestPeriodEnd: LocalDate?,
    @b_2("interest_expense") val interestExpense: BigDecimal?,
    @b_2("next_fixing_date") val nextFixingDate: LocalDate?,
    @b_2("rate_cap") val rateCap: LoanInterestRateCap?,
    /** The dates the interest rate changes on, in the order the API lists them. */
    @b_2("interest_change_dates") val changeDates: List<LocalDate>? = null,
    /** The interest rate collar (floor and ceiling of the rate), when the loan has one. */
    @b_2("rate_collar") val collar: InterestRateCollar? = null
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
