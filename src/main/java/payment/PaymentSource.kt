/*
 * Holds a payment source's account number, payer name, type and uri, read by Gson from the
 * snake_case keys and passed between Android components as a Parcelable. writeToParcel and the
 * nested creator must handle the four strings in the same order, because a Parcel is read back by
 * position. Equality and hashing compare all four fields, and treat a null as equal only to
 * another null.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
class PaymentSource(
    @field:SerializedName("account_number")
    val accountNumber: String?,
    @field:SerializedName("payer_name")
    private val payerName: String?,
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("uri")
    private val uri: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSource) return false

        if (accountNumber != other.accountNumber) return false
        if (payerName != other.payerName) return false
        if (type != other.type) return false
        return uri == other.uri
    }

    /**
     * When every field is null the hash is 0; each null field adds 0 before the running result is
     * multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = accountNumber?.hashCode() ?: 0
        result = 31 * result + (payerName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (uri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TinkPaymentSource(" +
                "accountNumber=$accountNumber, " +
                "payerName=$payerName, " +
                "type=$type, " +
                "uri=$uri" +
                ")"
    }

    /**
     * The creator reads the fields back in this same order, so reordering either side would swap
     * values between fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountNumber)
        dest.writeString(payerName)
        dest.writeString(type)
        dest.writeString(uri)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentSource> = PaymentSourceCreator()

        @JvmStatic
        fun withAccountNumber(source: PaymentSource, accountNumber: String?): PaymentSource {
            return PaymentSource(accountNumber, source.payerName, source.type, source.uri)
        }
    }

    class PaymentSourceCreator : Parcelable.Creator<PaymentSource> {

        override fun createFromParcel(parcel: Parcel): PaymentSource = PaymentSource(
            accountNumber = parcel.readString(),
            payerName = parcel.readString(),
            type = parcel.readString(),
            uri = parcel.readString()
        )

        override fun newArray(size: Int): Array<PaymentSource?> = arrayOfNulls(size)
    }
}
