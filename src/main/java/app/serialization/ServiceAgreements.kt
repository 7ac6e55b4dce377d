package app.serialization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ServiceAgreements(
    @i7.b_2("name")
    private val name: String?,
    @i7.b_2("services")
    private val services: List<String>?
) : Parcelable {
    /**
     * False when services is null; the match is exact and case-sensitive.
     */
    fun hasInvestmentAdvice(): Boolean = services?.contains("INVESTMENT_ADVICE") == true
}
