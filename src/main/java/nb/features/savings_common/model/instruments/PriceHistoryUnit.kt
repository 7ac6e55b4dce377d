package nb.features.savings_common.model.instruments

import android.os.Parcelable
import app.serialization.time.BigDecimalSerializer
import app.serialization.time.LocalDateTimeSerializer
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import preconditions.requireField
import validation.Action

/** One price point of an [InstrumentHistory]: the instrument's rate at a time. */
@Parcelize
@Serializable
data class PriceHistoryUnit(
    @SerialName("time")
    @Serializable(with = LocalDateTimeSerializer::class)
    val time: LocalDateTime?,
    @SerialName("rate")
    @Serializable(with = BigDecimalSerializer::class)
    val rate: BigDecimal?
) : Parcelable, Action {

    /** Both fields are required; a missing one fails here. */
    override fun perform() {
        requireField(time, "time")
        requireField(rate, "rate")
    }
}
