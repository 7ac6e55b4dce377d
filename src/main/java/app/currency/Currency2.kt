/*
 * Holds a currency code, its rate and an optional update date, read by Gson through the serialized
 * names and passed between Android components as a Parcelable. String resources keyed by the code
 * supply the display and country names used by isSupported and matchesQuery. writeToParcel and
 * CurrencyCreator share one field order: code, rate, date presence flag, then date.
 */
package app.currency

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.flags.getFlagResourceId
import app.parcel.BigDecimalParcelHelper
import app.time.LocalDateParcelHelper
import app.ui.util.getStringOrDefault
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import java.util.Locale
import java.util.Objects
import com.google.gson.annotations.SerializedName

class Currency2(
    @field:SerializedName("currencyCode") val currencyCode: String,
    @field:SerializedName("rate") val rate: BigDecimal,
    @field:SerializedName("updated") val updated: LocalDate?
) : ActionCallback, Parcelable {
    fun getLocalizedName(context: Context): String? = context.getStringOrDefault(
        "Currency_name_$currencyCode", null
    )

    override fun perform() {
        // Rejects instances whose required fields were left null.
        Objects.requireNonNull(currencyCode)
        Objects.requireNonNull(rate)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Currency2) return false

        if (currencyCode != other.currencyCode) return false
        // BigDecimal equality includes scale, so rates 1.0 and 1.00 make two Currency2 values
        // unequal even though they are numerically the same.
        if (rate != other.rate) return false
        if (updated != other.updated) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currencyCode.hashCode()
        result = 31 * result + rate.hashCode()
        result = 31 * result + (updated?.hashCode() ?: 0)
        return result
    }

    /**
     * True only when a flag drawable exists for the code and both the Currency_name_ and
     * Country_name_ strings resolve; if any one is missing the result is false.
     */
    fun isSupported(context: Context) = context.getFlagResourceId(currencyCode) != 0
            && getLocalizedName(context) != null
            && context.getStringOrDefault("Country_name_$currencyCode", null) != null

    fun matchesQuery(context: Context, query: String, locale: Locale): Boolean {
        // Full-string match that needs the escaped query to start at a word boundary: query "kr"
        // matches "norwegian krone" but "ro" does not match "euro". Code and names are lowercased
        // here but the query is not, so it should arrive lowercase.
        val pattern = ".*\\b(${Regex.escape(query)}).*".toRegex()
        val code = currencyCode.lowercase(locale)

        if (pattern.matches(code)) return true

        val localizedName = getLocalizedName(context)?.lowercase(locale)

        if (localizedName != null && pattern.matches(localizedName)) return true

        val localizedCountry = context.getStringOrDefault(
            "Country_name_$currencyCode", null
        )?.lowercase(locale)

        if (localizedCountry != null && pattern.matches(localizedCountry)) return true

        return false
    }

    override fun toString(): String {
        return "Currency(currencyCode=$currencyCode, rate=$rate, updatedDate=$updated)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyCode)
        BigDecimalParcelHelper.write(dest, 1, rate)
        if (updated != null) {
            dest.writeInt(1)
            LocalDateParcelHelper.write(updated, dest)
        } else {
            dest.writeInt(0)
        }
    }

    class CurrencyCreator : Parcelable.Creator<Currency2> {
        override fun createFromParcel(source: Parcel): Currency2 {
            val currencyCode = source.readString()!!

            // Reads the rate as a nonzero flag, the unscaled value's bytes, then the scale, the
            // layout BigDecimalParcelHelper.write must produce; a zero flag fails the !! with a
            // NullPointerException.
            val rate = if (source.readInt() != 0) {
                val bytes = source.createByteArray()!!
                BigDecimal(BigInteger(bytes), source.readInt())
            } else {
                null
            }!!

            val updatedDate = if (source.readInt() != 0) LocalDateParcelHelper.read(source) else null

            return Currency2(currencyCode, rate, updatedDate)
        }

        override fun newArray(size: Int): Array<Currency2?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Currency2> = CurrencyCreator()
    }
}
