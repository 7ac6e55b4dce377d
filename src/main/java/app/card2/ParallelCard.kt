/*
 * Describes a card record with cardholder name, masked card numbers, two Money amounts and a
 * product code, and moves it through a Parcel. perform runs from init, so direct construction and
 * createFromParcel pass through the same checks. writeToParcel and the creator must keep one field
 * order.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.Checkable
import app.payments.accounts.Money
import app.session2.failureMessage
import app.session2.isNotEmpty
import app.session2.nonNullAnything
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class ParallelCard(

    @SerializedName(value = "card_id")
    private val cardId: String,

    @SerializedName(value = "cardholder_name")
    val cardholderName: String,

    @SerializedName(value = "masked_credit_card_number")
    val maskedCreditCardNumber: String,

    @SerializedName(value = "masked_debit_card_number")
    private val maskedDebitCardNumber: String?,

    @SerializedName(value = "credit_available_balance")
    private val creditAvailableBalance: Money?,

    @SerializedName(value = "monthly_credit_spending_limit")
    val monthlyCreditSpendingLimit: Money?,

    @SerializedName(value = "product_code")
    private val productId: String

) : Checkable,
    Parcelable {

    init {
        perform()
    }

    override fun perform() {
        cardId.isNotEmpty("cardId")
        cardholderName.isNotEmpty("cardholderName")
        maskedCreditCardNumber.isNotEmpty("maskedCreditCardNumber")
        // The spending limit is optional; when present its amount must be zero or more, so 0 and
        // 100 pass while -0.01 makes require throw IllegalArgumentException. The masked debit
        // number and available balance are not checked.
        monthlyCreditSpendingLimit?.let {
            val amount = it.amount
            amount.nonNullAnything("monthlyCreditSpendingLimit")
            require(amount >= BigDecimal.ZERO) {
                failureMessage("assertNonNegative", "monthlyCreditSpendingLimit")
            }
        }
        productId.nonNullAnything("productId")
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ParallelCard> = ParallelCardCreator ()
    }

    class ParallelCardCreator : Parcelable.Creator<ParallelCard> {
        override fun createFromParcel(parcel: Parcel): ParallelCard {
            // Arguments are read in the exact order writeToParcel writes them; the four non-null
            // strings use !!, so a null in those slots throws NullPointerException, while the
            // masked debit number may come back null.
            return ParallelCard(
                cardId = parcel.readString()!!,
                cardholderName = parcel.readString()!!,
                maskedCreditCardNumber = parcel.readString()!!,
                maskedDebitCardNumber = parcel.readString(),
                creditAvailableBalance = parcel.readParcelable(ParallelCard::class.java.classLoader),
                monthlyCreditSpendingLimit = parcel.readParcelable(ParallelCard::class.java.classLoader),
                productId = parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<ParallelCard?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardId)
        dest.writeString(cardholderName)
        dest.writeString(maskedCreditCardNumber)
        dest.writeString(maskedDebitCardNumber)
        // writeParcelable accepts null, matching the nullable Money reads in the creator.
        dest.writeParcelable(creditAvailableBalance, flags)
        dest.writeParcelable(monthlyCreditSpendingLimit, flags)
        dest.writeString(productId)
    }
}
