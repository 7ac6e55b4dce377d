/*
 * Carries the new limit amount and an optional end date for a limit update. Custom serializers
 * write the amount and the date, the date under the key end_date.
 */
package app.billing

import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer
import serializers.LocalDateSerializer

@Serializable
@SerialName("nb.features.payment.model.UpdateLimitRequest")
data class UpdateLimitRequest(

    @Serializable(BigDecimalSerializer::class)
    val limit: BigDecimal,

    @SerialName("end_date")
    @Serializable(LocalDateSerializer::class)
    val endDate: LocalDate? = null,
)
