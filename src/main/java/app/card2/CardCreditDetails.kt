/*
 * Holds a card's credit figures (limit, balances, instalment terms, interest and invoice), maps
 * them to serialized keys through Gson's SerializedName, and moves them through an Android Parcel.
 * Construction runs perform, so every instance built through the constructor, including the one
 * createFromParcel returns, has a non-empty masked card number or construction throws.
 * writeToParcel and CardCreditDetailsCreator.createFromParcel share one field order and the same
 * 1/0 presence flags, so a change on one side must be mirrored on the other or every later field
 * is read from the wrong position.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.Checkable
import app.payments.accounts.Money
import app.session2.failureMessage
import app.session2.nonNullAnything
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger

data class CardCreditDetails(
    @SerializedName("credit_card_number")
    val creditCardNumber: String?,
    @SerializedName("masked_credit_card_number")
    val maskedCreditCardNumber: String,
    @SerializedName("credit_limit")
    val creditLimit: Money?,
    @SerializedName("credit_booked_balance")
    val creditBookedBalance: Money?,
    @SerializedName("credit_available_balance")
    val creditAvailableBalance: Money?,
    @SerializedName("prev_min_instalment_amount")
    private val prevMinInstallmentAmount: Money?,
    @SerializedName("instalment_min_percent")
    val instalmentMinPercent: BigDecimal?,
    @SerializedName("instalment_free_months")
    val instalmentFreeMonths: List<Int>,
    @SerializedName("interest")
    val interest: CardCreditInterest?,
    @SerializedName("invoice")
    val invoice: CardCreditInvoice?
) : Checkable, Parcelable {

    init {
        perform()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * require throws IllegalArgumentException when the masked number is empty, so "" fails while
     * any string of length one or more passes; no other field is checked here.
     */
    override fun perform() {
        maskedCreditCardNumber.apply {
            nonNullAnything("maskedCreditCardNumber")
            require(length > 0) { failureMessage("assertNonEmpty", "maskedCreditCardNumber") }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardCreditDetails> = CardCreditDetailsCreator()
    }

    class CardCreditDetailsCreator : Parcelable.Creator<CardCreditDetails> {
        override fun createFromParcel(parcel: Parcel): CardCreditDetails {
            val creditCardNumber: String? = parcel.readString()
            // The non-null assertion throws NullPointerException if this slot holds null;
            // writeToParcel writes a non-null property here.
            val maskedCreditCardNumber: String = parcel.readString()!!
            val creditLimit: Money? = parcel.readParcelable(CardCreditDetails::class.java.classLoader)
            val creditBookedBalance: Money? =
                parcel.readParcelable(CardCreditDetails::class.java.classLoader)
            val creditAvailableBalance: Money? =
                parcel.readParcelable(CardCreditDetails::class.java.classLoader)
            val prevMinInstallmentAmount: Money? =
                parcel.readParcelable(CardCreditDetails::class.java.classLoader)
            // Stored as the unscaled value's bytes followed by the scale
            val instalmentMinPercent: BigDecimal? = if (parcel.readInt() != 0) {
                BigDecimal(BigInteger(parcel.createByteArray()!!), parcel.readInt())
            } else {
                null
            }
            // The element count comes first; a count of 0 yields an empty list, matching what
            // writeToParcel writes for an empty list.
            val instalmentFreeMonths: List<Int> =
                List(parcel.readInt()) { parcel.readInt() }
            // Interest and invoice are written inline through their own writeToParcel with no
            // class name, so they are read back through the matching CREATOR directly, and only
            // when the preceding flag is non-zero.
            val interest: CardCreditInterest? = if (parcel.readInt() != 0) {
                CardCreditInterest.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            val invoice: CardCreditInvoice? = if (parcel.readInt() != 0) {
                CardCreditInvoice.CREATOR.createFromParcel(parcel)
            } else {
                null
            }

            return CardCreditDetails(
                creditCardNumber,
                maskedCreditCardNumber,
                creditLimit,
                creditBookedBalance,
                creditAvailableBalance,
                prevMinInstallmentAmount,
                instalmentMinPercent,
                instalmentFreeMonths,
                interest,
                invoice
            )
        }

        override fun newArray(size: Int): Array<CardCreditDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creditCardNumber)
        dest.writeString(maskedCreditCardNumber)
        // writeParcelable accepts null and readParcelable returns null for it, so these Money
        // values need no separate flag.
        dest.writeParcelable(creditLimit, flags)
        dest.writeParcelable(creditBookedBalance, flags)
        dest.writeParcelable(creditAvailableBalance, flags)
        dest.writeParcelable(prevMinInstallmentAmount, flags)

        // Example: 1.5 has unscaled value 15 and scale 1, so this writes 1, the one-byte array
        // [15], then 1, and the creator rebuilds 1.5; a null value writes only 0.
        instalmentMinPercent?.let {
            dest.writeInt(1)
            dest.writeByteArray(it.unscaledValue().toByteArray())
            dest.writeInt(it.scale())
        } ?: dest.writeInt(0)

        dest.writeInt(instalmentFreeMonths.size)
        instalmentFreeMonths.forEach(dest::writeInt)

        interest?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        invoice?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
