/*
 * Pairs an agreement name with a list of service codes; the class can be decoded from JSON, and
 * Parcelize generates its parcel code.
 */
package app.serialization

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import com.google.gson.annotations.SerializedName

@Parcelize
@Serializable
data class ServiceAgreements(
    @SerializedName("name")
    private val name: String?,
    @SerializedName("services")
    private val services: List<String>?
) : Parcelable {
    /**
     * A null services list counts as no investment advice.
     */
    fun hasInvestmentAdvice(): Boolean = services?.contains("INVESTMENT_ADVICE") == true
}
