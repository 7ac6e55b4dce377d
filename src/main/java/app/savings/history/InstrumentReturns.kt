package app.savings.history

import android.os.Parcel
import android.os.Parcelable
import app.serialization.time.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The instrument's returns in percent over the usual periods ("returns"); a missing period is null. */
@Serializable
@SerialName("nb.features.savings_common.model.instruments.InstrumentReturns")
data class InstrumentReturns(
    @SerialName("ytd") val yearToDate: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("one_year") val oneYear: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("three_years") val threeYears: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
    @SerialName("five_years") val fiveYears: @Serializable(with = BigDecimalSerializer::class) BigDecimal? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /** Each value through Java serialization, which carries null itself; read back in this order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(yearToDate)
        dest.writeSerializable(oneYear)
        dest.writeSerializable(threeYears)
        dest.writeSerializable(fiveYears)
    }

    class Creator : Parcelable.Creator<InstrumentReturns> {
        override fun createFromParcel(parcel: Parcel) = InstrumentReturns(
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
            parcel.readSerializable() as BigDecimal?,
        )

        override fun newArray(size: Int): Array<InstrumentReturns?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InstrumentReturns> = Creator()
    }
}
