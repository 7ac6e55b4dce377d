package app.loan

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * An interest rate collar of a [Loan] ("rate_collar" in the loans API): the highest (and, when set,
 * lowest) interest level, and the period it applies in.
 */
@Parcelize
data class InterestRateCollar(
    @SerializedName("max_level") val maxLevel: BigDecimal,
    @SerializedName("min_level") val minLevel: BigDecimal?,
    @SerializedName("start_date") val startDate: LocalDate?,
    @SerializedName("end_date") val endDate: LocalDate
) : Parcelable
