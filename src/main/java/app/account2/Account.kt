/*
 * Holds one account's currency, balance and enabled flag, read from JSON under the annotated keys
 * and passed between Android components as a Parcelable. writeToParcel and
 * AccountCreator.createFromParcel must agree on field order: the balance block, then currency,
 * then the enabled int.
 */
package app.account2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.BigInteger
import com.google.gson.annotations.SerializedName
import textfield.DescriptorParcelHelper

class Account : Parcelable {

    @SerializedName("currency")
    val currency: String?

    @SerializedName("balance")
    val balance: BigDecimal?

    @SerializedName("enabled")
    private var enabled: Boolean

    /**
     * The enabled field is private with no setter, so this getter is the only access from outside
     * and the flag cannot change after construction.
     */
    val isEnabled: Boolean
        get() = enabled



    constructor(

            currency: String?,

            balance: BigDecimal?,

            enabled: Boolean
    ) {

        this.currency = currency
        this.balance = balance
        this.enabled = enabled
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int) {

                // A null balance is written as a single 0 int, and createFromParcel reads that int
                // first and skips the number when it is 0. A non-null write must therefore start
                // with a non-zero marker, then the unscaled bytes and the scale.
                if (balance != null) {
                    DescriptorParcelHelper.writeBigDecimal(dest, 1, balance)
                }
                else {
                    dest.writeInt(0)
                }

        dest.writeString(currency)
        // Any non-zero int reads back as true.
        dest.writeInt(if (enabled) 1 else 0)
    }

    private class AccountCreator: Parcelable.Creator<Account> {

        override fun createFromParcel(parcel: Parcel): Account {


            var balance: BigDecimal? = null
            if (parcel.readInt() != 0) {
                // Unscaled value bytes followed by the scale
                val unscaled = BigInteger(parcel.createByteArray()!!)
                val scale = parcel.readInt()
                balance = BigDecimal(unscaled, scale)
            }
            return Account(

                    currency = parcel.readString(),

                    balance = balance,

                    enabled = parcel.readInt() != 0
            )
        }

        override fun newArray(count: Int): Array<Account?> {
            return arrayOfNulls(count)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Account> = AccountCreator()



    }





}
