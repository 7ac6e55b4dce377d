/*
 * Represents one transaction that can be disputed, exposing Gson-named fields through
 * TransactionEntry and always reporting itself as disputable. Parceling writes thirteen values in
 * declaration order, with each LocalDate preceded by an int presence flag. createFromParcel reads
 * them back in exactly that order, because a Parcel carries no field names and any mismatch shifts
 * every later value. perform checks only that transactionDate, amount and currency are non-null,
 * so the other fields may stay null.
 */
package app.welleza

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import app.transactions4.TransactionEntry
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

/**
 * Unlike the other fields, invoiceStatus and transactionType carry no SerializedName name, but they are still
 * written to and read from the parcel.
 */
data class DisputedTransaction(
    @SerializedName("transaction_id") override val transactionId: String?,
    @SerializedName("transaction_date") override val transactionDate: LocalDate?,
    @SerializedName("amount") override val amount: BigDecimal?,
    @SerializedName("currency") override val currency: String?,
    @SerializedName("exchange_rate") override val exchangeRate: BigDecimal?,
    @SerializedName("original_amount") override val originalAmount: BigDecimal?,
    @SerializedName("original_currency") override val originalCurrency: String?,
    @SerializedName("currency_conversion_fee") override val currencyConversionFee: BigDecimal?,
    @SerializedName("title") override val title: String?,
    @SerializedName("booking_date") override val bookingDate: LocalDate?,
    @SerializedName("arn") val arn: String?,
    override val invoiceStatus: String?,
    override val transactionType: String?
): TransactionEntry, Parcelable, ActionCallback {

    override val isDisputable: Boolean
        get() = true

    /**
     * Checks that [transactionDate], [amount] and [currency] are present.
     * @see [ActionCallback]
     */
    override fun perform() {
        Preconditions.assertNotNull(transactionDate, "transactionDate")
        Preconditions.assertNotNull(amount, "amount")
        Preconditions.assertNotNull(currency, "currency")
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        // A flag of 1 means a date follows and 0 means null, so the reader knows whether to call
        // readLocalDate. For example, a null transactionDate writes only 0, and the next value in
        // the parcel is amount.
        if (transactionDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(transactionDate, dest)
        } else dest.writeInt(0)
        // amount, exchangeRate, originalAmount and currencyConversionFee each use this helper at
        // their own position. createFromParcel reads each one with the matching helper call at the
        // same position.
        a3_2.m(amount, dest)
        dest.writeString(currency)
        a3_2.m(exchangeRate, dest)
        a3_2.m(originalAmount, dest)
        dest.writeString(originalCurrency)
        a3_2.m(currencyConversionFee, dest)
        dest.writeString(title)
        if (bookingDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(bookingDate, dest)
        } else dest.writeInt(0)
        // arn has no override and so is not a TransactionEntry member, but it still travels in the
        // parcel between bookingDate and invoiceStatus.
        dest.writeString(arn)
        dest.writeString(invoiceStatus)
        dest.writeString(transactionType)
    }

    /**
     * [Parcelable.Creator]
     */
    companion object CREATOR : Parcelable.Creator<DisputedTransaction> {
        override fun createFromParcel(source: Parcel): DisputedTransaction {
            // Kotlin evaluates named arguments in the order they are written here, so this list,
            // not the constructor's parameter order, sets the read sequence and must mirror
            // writeToParcel.
            return DisputedTransaction(
                transactionId = source.readString(),
                transactionDate = if (source.readInt() != 0) AppUtils.readLocalDate(source) else null,
                amount = a3_2.c(source),
                currency = source.readString(),
                exchangeRate = a3_2.c(source),
                originalAmount = a3_2.c(source),
                originalCurrency = source.readString(),
                currencyConversionFee = a3_2.c(source),
                title = source.readString(),
                bookingDate = if (source.readInt() != 0) AppUtils.readLocalDate(source) else null,
                arn = source.readString(),
                invoiceStatus = source.readString(),
                transactionType = source.readString()
            )
        }

        override fun newArray(size: Int): Array<DisputedTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
