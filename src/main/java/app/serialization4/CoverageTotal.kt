/*
 * Holds a currency code and an amount for one coverage. kotlinx.serialization decodes it, reading
 * the amount through a custom BigDecimal serializer, and it can be parceled for Android. perform()
 * runs checkExists on both fields, and Coverage.perform calls it only when a total exists.
 */
package app.serialization4

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import checks.checkExists
import java.math.BigDecimal
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.BigDecimalSerializer

@Serializable
@SerialName("nb.features.insurance.model.CoverageTotal")
class CoverageTotal(
    val ccy: String,
    @Serializable(with = BigDecimalSerializer::class)
    val value: BigDecimal,
) : ActionCallback, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {

        ccy.checkExists("ccy")

        value.checkExists("value")

    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ccy)
        // The amount is parceled as a Serializable object, so createFromParcel must read it right
        // after the currency and cast it back to BigDecimal.
        parcel.writeSerializable(value)
    }

    companion object CREATOR : Parcelable.Creator<CoverageTotal> {

        override fun newArray(size: Int): Array<CoverageTotal?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CoverageTotal {
            return CoverageTotal(parcel.readString()!!, parcel.readSerializable() as BigDecimal)
        }

    }


    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is CoverageTotal) return false

        if (ccy != other.ccy) return false
        // BigDecimal equality includes scale, so 1.0 and 1.00 compare unequal here, and their hash
        // codes differ too.
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ccy.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoverageTotal(" +
                "ccy=$ccy, " +
                "value=$value" +
                ")"
    }
}
