package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import app.serialization.time.BigDecimalSerializer
import app.serialization.time.LocalDateTimeSerializer
import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The instrument's prices over one period ("INTRADAY", ...), oldest first ("price_history"). */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.PriceHistory")
data class PriceHistory(
    @SerialName("period") val period: String,
    @SerialName("units") val units: List<PricePoint>? = null,
) : Parcelable {

    /** One price point of the period. */
    @Serializable
    @SerialName("nb.features.savings_common.model.instruments.PriceHistory.PricePoint")
    data class PricePoint(
        @SerialName("time") val time: @Serializable(with = LocalDateTimeSerializer::class) LocalDateTime? = null,
        @SerialName("rate") val rate: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    )

    override fun describeContents(): Int = 0

    /** The period, then a presence flag, the count and each point's time and rate. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(period)
        if (units == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(units.size)
            for (unit in units) {
                dest.writeSerializable(unit.time)
                dest.writeSerializable(unit.rate)
            }
        }
    }

    class Creator : Parcelable.Creator<PriceHistory> {
        override fun createFromParcel(parcel: Parcel): PriceHistory {
            val period = parcel.readString()!!
            val units = if (parcel.readInt() == 0) {
                null
            } else {
                List(parcel.readInt()) {
                    PricePoint(parcel.readSerializable() as LocalDateTime?, parcel.readSerializable() as BigDecimal?)
                }
            }
            return PriceHistory(period, units)
        }

        override fun newArray(size: Int): Array<PriceHistory?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceHistory> = Creator()
    }
}
