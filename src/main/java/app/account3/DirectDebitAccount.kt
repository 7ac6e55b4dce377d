/*
 * Holds one direct-debit account read from JSON through Gson's SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and ParcelCreator.createFromParcel
 * must agree field by field: five strings in a fixed order, then an int flag and, when it is
 * nonzero, the balance. equals, hashCode and toString cover all six constructor fields, and
 * getDisplayName picks a label from the nickname or from a string resource keyed by product type.
 */
package app.account3

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.ui.util.getStringOrDefault
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

/**
 * Every field is nullable and private; outside code reads only displayAccountNumber and
 * getDisplayName.
 */
class DirectDebitAccount(
    @SerializedName("display_account_number") private val _displayAccountNumber: String? = "",
    @SerializedName("account_number") private val accountNumber: String? = null,
    @SerializedName("product_type") private val productType: String? = null,
    @SerializedName("nickname") private val nickname: String? = null,
    @SerializedName("currency") private val currency: String? = null,
    @SerializedName("balance") private val balance: BigDecimal? = null
) : ActionCallback, Parcelable {
    /**
     * Turns a null backing value into an empty string, so a parcel that wrote null for the first
     * string reads back as "" here.
     */
    val displayAccountNumber: String
        get() = _displayAccountNumber ?: ""

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the read order in createFromParcel; adding or moving a writeString here
     * without changing the reader shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this._displayAccountNumber)
        dest.writeString(this.accountNumber)
        dest.writeString(this.productType)
        dest.writeString(this.nickname)
        dest.writeString(this.currency)
        // A leading 0 marks a missing balance
        if (this.balance != null) {
            // createFromParcel expects a nonzero int, then the unscaled value's bytes, then the
            // scale, so writeBigDecimal must keep that layout.
            DescriptorParcelHelper.writeBigDecimal(dest, 1, balance)
        } else {
            dest.writeInt(0)
        }
    }

    override fun perform() {
    }

    /**
     * Two accounts match only if each of the six pairs is equal or both null. Balances use
     * BigDecimal.equals, which also compares scale, so balances of 10.0 and 10.00 make the
     * accounts unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DirectDebitAccount) {
            return false
        }

        if (_displayAccountNumber != other._displayAccountNumber) {
            return false
        }
        if (accountNumber != other.accountNumber) {
            return false
        }
        if (productType != other.productType) {
            return false
        }
        if (nickname != other.nickname) {
            return false
        }
        if (currency != other.currency) {
            return false
        }
        if (balance != other.balance) {
            return false
        }

        return true
    }

    /**
     * Uses the same six fields as equals, so equal accounts give equal hash codes. Each step
     * multiplies by 31, and a null field counts as 0.
     */
    override fun hashCode(): Int {
        var result = _displayAccountNumber?.hashCode() ?: 0
        result = (result * 31) + (accountNumber?.hashCode() ?: 0)
        result = (result * 31) + (productType?.hashCode() ?: 0)
        result = (result * 31) + (nickname?.hashCode() ?: 0)
        result = (result * 31) + (currency?.hashCode() ?: 0)
        result = (result * 31) + (balance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder("DirectDebitAccount(")
        builder.append("_displayAccountNumber=")
        builder.append(_displayAccountNumber)
        builder.append(", accountNumber=")
        builder.append(accountNumber)
        builder.append(", productType=")
        builder.append(productType)
        builder.append(", nickName=")
        builder.append(nickname)
        builder.append(", currency=")
        builder.append(currency)
        builder.append(", balance=")
        builder.append(balance)
        builder.append(")")
        return builder.toString()
    }

    /**
     * Returns the nickname when it has text. Otherwise it asks getStringOrDefault for the resource
     * named "ProductCode_" plus the product type, with "" as the fallback. For example, a blank
     * nickname and product type LOAN look up "ProductCode_LOAN", and a null product type skips the
     * lookup and gives "".
     */
    fun getDisplayName(context: Context): String {
        if (nickname.isNullOrEmpty()) {
            val stringOrDefault = if (productType != null) {
                context.getStringOrDefault(
                    "ProductCode_$productType",
                    ""
                )
            } else {
                null
            } ?: ""

            return stringOrDefault
        }

        // isNullOrEmpty returned false, so the compiler knows nickname is non-null here.
        return nickname
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DirectDebitAccount> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<DirectDebitAccount> {
        override fun createFromParcel(source: Parcel): DirectDebitAccount {
            val displayAccountNumber: String? = source.readString()
            val accountNumber: String? = source.readString()
            val productType: String? = source.readString()
            val nickname: String? = source.readString()
            val currency: String? = source.readString()

            // A nonzero flag means a balance follows: a big-endian two's-complement byte array for
            // the unscaled BigInteger, then the scale. For example, 12.34 travels as the bytes of
            // 1234 and scale 2. The !! throws if the array read back is null.
            val balance: BigDecimal? = if (source.readInt() != 0) {
                val unscaledValue = BigInteger(source.createByteArray()!!)
                BigDecimal(unscaledValue, source.readInt())
            } else {
                null
            }

            return DirectDebitAccount(
                displayAccountNumber,
                accountNumber,
                productType,
                nickname,
                currency,
                balance
            )
        }

        override fun newArray(size: Int): Array<DirectDebitAccount?> {
            return arrayOfNulls(size)
        }
    }
}
