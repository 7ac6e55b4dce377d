/*
 * Describes the debit side of a card: the full and masked card numbers, the linked account
 * balance, name and number, and an account key, filled from JSON through the Gson field names. The
 * init block calls perform, which asserts that the masked card number is present, so this check
 * runs both when the object is built directly and when it is read back from a parcel.
 * writeToParcel writes the four plain strings with writeString, which accepts null, and the
 * balance with writeParcelable, and CardDebitDetailsCreator reads them in the same order: card
 * number, masked number, balance, account name, account number, key.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.payments.accounts.Money
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
/**
 * Only maskedDebitCardNumber is declared non-null; every other field may be absent.
 */
class CardDebitDetails(
    @field:SerializedName("debit_card_number") val debitCardNumber: String?,
    @field:SerializedName("masked_debit_card_number") val maskedDebitCardNumber: String,
    @field:SerializedName("debit_account_balance") val debitAccountBalance: Money?,
    @field:SerializedName("debit_account_name") val debitAccountName: String?,
    @field:SerializedName("debit_account_number") val debitAccountNumber: String?,
    @field:SerializedName("debit_account_key") private val debitAccountKey: String?
) : ActionCallback, Parcelable {
    init {
        perform()
    }

    override fun describeContents(): Int = 0

    override fun perform() {
        Preconditions.assertNotNull(maskedDebitCardNumber, "maskedDebitCardNumber")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(debitCardNumber)
        dest.writeString(maskedDebitCardNumber)
        dest.writeParcelable(debitAccountBalance, flags)
        dest.writeString(debitAccountName)
        dest.writeString(debitAccountNumber)
        dest.writeString(debitAccountKey)
    }

    /**
     * The labels for the account name and number read accountNameDebit and accountNumberDebit, not
     * the property names, so text searches over this output need those labels.
     */
    override fun toString(): String {
        return "CardDebitDetails(" +
                "debitCardNumber=" + debitCardNumber +
                ", maskedDebitCardNumber=" + maskedDebitCardNumber +
                ", debitAccountBalance=" + debitAccountBalance +
                ", accountNameDebit=" + debitAccountName +
                ", accountNumberDebit=" + debitAccountNumber +
                ", debitAccountKey=" + debitAccountKey +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardDebitDetails) {
            return false
        }
        if (debitCardNumber != other.debitCardNumber) {
            return false
        }
        if (maskedDebitCardNumber != other.maskedDebitCardNumber) {
            return false
        }
        if (debitAccountBalance != other.debitAccountBalance) {
            return false
        }
        if (debitAccountName != other.debitAccountName) {
            return false
        }
        if (debitAccountNumber != other.debitAccountNumber) {
            return false
        }
        if (debitAccountKey != other.debitAccountKey) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var c0 = debitCardNumber?.hashCode() ?: 0
        // maskedDebitCardNumber is non-null, so it is hashed directly with no zero fallback.
        var c = c0 * 31 + maskedDebitCardNumber.hashCode()
        c = c * 31 + (debitAccountBalance?.hashCode() ?: 0)
        c = c * 31 + (debitAccountName?.hashCode() ?: 0)
        c = c * 31 + (debitAccountNumber?.hashCode() ?: 0)
        c = c * 31 + (debitAccountKey?.hashCode() ?: 0)
        return c
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CardDebitDetails?> = CardDebitDetailsCreator()
    }

    class CardDebitDetailsCreator : Parcelable.Creator<CardDebitDetails?> {
        override fun createFromParcel(parcel: Parcel): CardDebitDetails {
            val debitCardNumber = parcel.readString()
            // The !! throws NullPointerException if the parcel held null in the masked-number
            // slot, so this field must always be written as a real string.
            val maskedDebitCardNumber = parcel.readString()!!
            // The balance is read with this class's class loader and then cast to Money? when the
            // object is built.
            val parcelable: Parcelable? = parcel.readParcelable(CardDebitDetails::class.java.classLoader)
            val accountNameDebit = parcel.readString()
            val accountNumberDebit = parcel.readString()
            val debitAccountKey = parcel.readString()
            return CardDebitDetails(debitCardNumber, maskedDebitCardNumber, parcelable as Money?, accountNameDebit, accountNumberDebit, debitAccountKey)
        }

        override fun newArray(size: Int): Array<CardDebitDetails?> {
            return arrayOfNulls(size)
        }
    }
}
