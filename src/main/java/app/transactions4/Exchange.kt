package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Exchange(

        /**
         * The amount of the transaction before currency conversion
         */
        @SerializedName("original_amount")
        val originalAmount: BigDecimal?,

        /**
         * The original currency of the transaction
         */
        @SerializedName("original_currency")
        val originalCurrency: String?,

        /**
         * The original currency transaction rate
         */
        @SerializedName("original_rate")
        val originalRate: BigDecimal?,

        /**
         * The exchange rate which was applied to the original currency
         */
        @SerializedName("exchange_rate")
        val exchangeRate: BigDecimal?,

        /**
         * The fee which was applied for the currency conversion
         */
        @SerializedName("currency_conversion_fee")
        val currencyConversionFee: BigDecimal?,

        /**
         * The markup on the exchange rate, as shown beside the rate
         */
        @SerializedName("currency_rate_markup")
        val currencyRateMarkup: BigDecimal? = null)


        : Parcelable {
    companion object {
        /**
         * Android looks up CREATOR as a static field, so it must not be hidden inside the
         * companion.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Exchange> = ExchangeCreator()
    }

    class ExchangeCreator : Parcelable.Creator<Exchange> {
        override fun createFromParcel(parcel: Parcel): Exchange {
            // Reads must follow writeToParcel exactly: a serialized amount, one plain string, then
            // four serialized BigDecimals. Reordering either side shifts every later field.
            val amount = parcel.readSerializable() as BigDecimal?
            val key = parcel.readString()
            val label = parcel.readSerializable() as BigDecimal?
            val value = parcel.readSerializable() as BigDecimal?
            val accent = parcel.readSerializable() as BigDecimal?
            val markup = parcel.readSerializable() as BigDecimal?
            return Exchange(amount, key, label, value, accent, markup)
        }

        override fun newArray(size: Int): Array<Exchange?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * BigDecimal fields go through Java serialization, which carries null, so every field may be
     * null. The currency is the only field written as a string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(originalAmount)
        parcel.writeString(originalCurrency)
        parcel.writeSerializable(originalRate)
        parcel.writeSerializable(exchangeRate)
        parcel.writeSerializable(currencyConversionFee)
        parcel.writeSerializable(currencyRateMarkup)
    }
}
