/*
 * Models one card transaction that is read by Gson and passed between Android components as a
 * Parcelable. Every constructor call, including the one in CREATOR, runs validate on the four
 * required fields. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order, with an int flag written before each date.
 */
package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import app.session2.Preconditions
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import parceling.readLocalDate
import parceling.writeLocalDate

data class CardTransaction(
    @SerializedName("transaction_id")
    override val transactionId: String,

    @SerializedName("transaction_date")
    override val transactionDate: LocalDate,

    @SerializedName("transaction_type")
    override val transactionType: String?,

    @SerializedName("invoice_status")
    override val invoiceStatus: String?,

    @SerializedName("amount")
    override val amount: BigDecimal,

    @SerializedName("currency")
    override val currency: String,

    @SerializedName("original_amount")
    override val originalAmount: BigDecimal?,


    @SerializedName("original_currency")
    override val originalCurrency: String?,

    @SerializedName("title")
    override val title: String?,

    @SerializedName("booked")
    override val isBooked: Boolean,

    @SerializedName("booking_date")
    override val bookingDate: LocalDate?,

    @SerializedName("exchange_rate")
    override val exchangeRate: BigDecimal?,

    @SerializedName("currency_conversion_fee")
    override val currencyConversionFee: BigDecimal?
) : TransactionEntry, Parcelable {

    init {
        validate()
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks the four fields that the parcel reader treats as required: id, date, amount and
     * currency.
     */
    override fun validate() {
        Preconditions.assertNotNull(this.transactionId, "transactionId")
        Preconditions.assertNotNull(this.transactionDate, "transactionDate")
        Preconditions.assertNotNull(this.amount, "amount")
        Preconditions.assertNotNull(this.currency, "currency")
    }

    override fun toString(): String =
        "CardTransactionImpl(transactionId=$transactionId, transactionDate=$transactionDate, " +
            "transactionType=$transactionType, invoiceStatus=$invoiceStatus, amount=$amount, " +
            "currency=$currency, originalAmount=$originalAmount, originalCurrency=$originalCurrency, " +
            "title=$title, isBooked=$isBooked, bookingDate=$bookingDate, exchangeRate=$exchangeRate, " +
            "currencyConversionFee=$currencyConversionFee)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        // transactionDate is never null, so its flag is always 1, and the reader then reads the
        // date.
        transactionDate.let {
            dest.writeInt(1)
            writeLocalDate(it, dest)
        }
        dest.writeString(transactionType)
        dest.writeString(invoiceStatus)
        // Amount-like values go through a3_2.m here and are read back by a3_2.c at the same
        // position in CREATOR; the order of these calls must not change.
        a3_2.m(amount, dest)
        dest.writeString(currency)
        a3_2.m(originalAmount, dest)
        dest.writeString(originalCurrency)
        dest.writeString(title)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        dest.writeInt(if (isBooked) 1 else 0)
        // A 0 flag alone marks a missing booking date, so the reader skips the date read.
        if (bookingDate != null) {
            dest.writeInt(1)
            writeLocalDate(bookingDate, dest)
        } else {
            dest.writeInt(0)
        }
        a3_2.m(exchangeRate, dest)
        a3_2.m(currencyConversionFee, dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTransaction> = object: Parcelable.Creator<CardTransaction> {

            // Reads the fields in exactly the order writeToParcel wrote them; any mismatch would
            // shift every later read.
            override fun createFromParcel(parcel: Parcel): CardTransaction
                    = CardTransaction(
                    transactionId = parcel.readString()!!,
                    transactionDate = if (parcel.readInt() != 0) readLocalDate(parcel) else null!!,
                    transactionType = parcel.readString(),
                    invoiceStatus = parcel.readString(),
                    amount = a3_2.c(parcel),
                    currency = parcel.readString()!!,
                    originalAmount = a3_2.c(parcel),
                    originalCurrency = parcel.readString(),
                    title = parcel.readString(),
                    isBooked = parcel.readInt() != 0,
                    bookingDate = if (parcel.readInt() != 0) readLocalDate(parcel) else null,
                    exchangeRate = a3_2.c(parcel),
                    currencyConversionFee = a3_2.c(parcel)
            )

            // Android calls this when it unparcels arrays of this type.
            override fun newArray(size: Int): Array<CardTransaction?> = arrayOfNulls(size)
        }
    }
}
