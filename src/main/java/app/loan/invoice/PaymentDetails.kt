/*
 * Carries a payment amount, currency, optional category key, disclaimer keys and fee items as read
 * by Gson, and moves them through a Parcel. writeToParcel and the creator must keep one field
 * order: amount flag, amount bytes, scale, category, currency, key list, fee count, then each
 * FeeInfo in its own parcel form.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import java.math.BigDecimal
import java.math.BigInteger
import com.google.gson.annotations.SerializedName
class PaymentDetails(@SerializedName("amount") val amount: BigDecimal,
                     @SerializedName("category_key") private val categoryKey: String?,
                     @SerializedName("currency") val currency: String,
                     @SerializedName("disclaimer_keys") private val disclaimerKeys: List<String>,
                     @SerializedName(value = "fees") val fees: List<FeeInfo>,
): Parcelable, ActionCallback {

    /** The fee items ([fees]) under the name the cross-border form reads. */
    val items: List<FeeInfo>
        get() = fees

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Presence flag, then the unscaled value and the scale
        dest.writeInt(1)
        // Writing the unscaled bytes and the scale keeps the exact decimal: 12.50 goes out as
        // unscaled 1250 with scale 2 and comes back as 12.50, not 12.5.
        dest.writeByteArray(amount.unscaledValue().toByteArray())
        dest.writeInt(amount.scale())
        dest.writeString(categoryKey)
        dest.writeString(currency)
        dest.writeStringList(disclaimerKeys)
        dest.writeInt(fees.size)
        for (fee in fees) {
            fee.writeToParcel(dest, flags)
        }
    }

    /**
     * Calling javaClass on a null reference throws, so this fails if Gson left amount or currency
     * null despite their non-null types.
     */
    override fun perform() {
        amount.javaClass
        currency.javaClass
    }

    internal class PaymentDetailsCreator : Parcelable.Creator<PaymentDetails> {

        override fun createFromParcel(source: Parcel): PaymentDetails {
            // A zero flag yields null here, which the amount!! below turns into an exception.
            val amount = if (source.readInt() != 0) {
                BigDecimal(BigInteger(source.createByteArray()), source.readInt())
            } else {
                null
            }
            val categoryKey = source.readString()
            val currency = source.readString()!!
            val disclaimerKeys = source.createStringArrayList()!!
            val size = source.readInt()
            val fees = ArrayList<FeeInfo>(size)
            repeat(size) {
                fees.add(FeeInfo.CREATOR.createFromParcel(source))
            }
            return PaymentDetails(amount!!, categoryKey, currency, disclaimerKeys, fees)
        }

        override fun newArray(size: Int) = arrayOfNulls<PaymentDetails>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentDetails> = PaymentDetailsCreator()
    }
}
