/*
 * Holds a named spending limit with an optional end date. The amount and date go through custom
 * serializers, the date under the key end_date, and Parcelize lets Android pass the object between
 * components.
 */
package app.billing

import android.os.Parcelable
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer
import serializers.LocalDateSerializer

@Serializable
@SerialName("nb.features.payment.model.TransactionLimit")
@Parcelize
data class TransactionLimit(
    val name: String,

    @Serializable(BigDecimalSerializer::class)
    val limit: BigDecimal,

    @Serializable(LocalDateSerializer::class)
    @SerialName("end_date")
    val endDate: LocalDate? = null,
) : Parcelable
