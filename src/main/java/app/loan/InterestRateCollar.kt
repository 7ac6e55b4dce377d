package app.loan

import android.os.Parcelable
import i7.b_2
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * An interest rate collar of a [Loan] ("rate_collar" in the loans API): the highest (and, when set,
 * lowest) interest level, and the period it applies in.
 */
@Parcelize
data class InterestRateCollar(
    @b_2("max_level") val maxLevel: BigDecimal,
    @b_2("min_level") val minLevel: BigDecimal?,
    @b_2("start_date") val startDate: LocalDate?,
    @b_2("end_date") val endDate: LocalDate
) : Parcelable
