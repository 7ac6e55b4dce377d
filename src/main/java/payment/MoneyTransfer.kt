/*
 * Holds one payment transfer, read by Gson from snake_case JSON keys, and lets it be checked and
 * passed between Android components. perform checks the required fields and then the nested
 * destination. equals and hashCode cover the same fourteen fields. writeToParcel and
 * CREATOR.createFromParcel are a pair that must write and read fields in exactly the same order,
 * and they hand the nested PaymentDestination, RemittanceInformation and PaymentSource values to
 * those types' own parcel code.
 */
package payment

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Objects
import textfield.DescriptorParcelHelper

/**
 * Represents a single payment instance.
 * @property amount The transferred amount.
 * @property created When the instance was created.
 * @property currency The currency of the transfer.
 * @property destination Account transferred to.
 * @property id The instance's id.
 * @property market The market used for the transfer.
 * @property providerName Provider name used for the transfer.
 * @property recipientName Name of the receiver.
 * @property remittanceInformation Information sent with the transfer.
 * @property source Source information.
 * @property sourceMessage Message sent with the transfer.
 * @property status The transfer status.
 * @property statusMessage Message with more information about the status.
 * @property updated When the instance was last updated.
 */
data class MoneyTransfer(
    @SerializedName("amount")
    val amount: BigDecimal,
    @SerializedName("created")
    val created: Long,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("destination")
    val destination: PaymentDestination,
    @SerializedName("id")
    val id: String,
    @SerializedName("market")
    val market: String,
    @SerializedName("provider_name")
    val providerName: String,
    @SerializedName("recipient_name")
    val recipientName: String,
    @SerializedName("remittance_information")
    val remittanceInformation: RemittanceInformation?,
    @SerializedName("source")
    val source: PaymentSource?,
    @SerializedName("source_message")
    val sourceMessage: String?,
    @SerializedName("status")
    val status: TransferStatus,
    @SerializedName("status_message")
    val statusMessage: String?,
    @SerializedName("updated")
    val updated: Long
): ActionCallback, Parcelable{
    // Fails with a NullPointerException when a required field was left empty by deserialization.
    override fun perform() {
        // Checks run in declaration order and stop at the first null. The destination is checked
        // itself before its own perform runs, so its account number and type are checked too. The
        // nullable fields, created and updated are not checked.
        Objects.requireNonNull(amount)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(destination)
        destination.perform()
        Objects.requireNonNull(id)
        Objects.requireNonNull(market)
        Objects.requireNonNull(providerName)
        Objects.requireNonNull(recipientName)
        Objects.requireNonNull(status)
    }

    override fun toString(): String {
        return "TinkMoneyTransfer(amount=" + this.amount + ", created=" + this.created + ", currency=" + this.currency + ", destination=" + this.destination + ", id=" + this.id + ", market=" + this.market + ", providerName=" + this.providerName + ", recipientName=" + this.recipientName + ", remittanceInformation=" + this.remittanceInformation + ", source=" + this.source + ", sourceMessage=" + this.sourceMessage + ", status=" + this.status + ", statusMessage=" + this.statusMessage + ", updated=" + this.updated + ")"
    }

    /**
     * Folds each field into the result as result = 31 * result + field hash, in declaration order,
     * and a null nullable field adds 0. It must keep using the same fields as equals so that equal
     * transfers hash alike.
     */
    override fun hashCode(): Int {
        var result: Int
        result = amount.hashCode()
        result = 31 * result + created.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + destination.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + market.hashCode()
        result = 31 * result + providerName.hashCode()
        result = 31 * result + recipientName.hashCode()
        result = 31 * result + (remittanceInformation?.hashCode() ?: 0)
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + (sourceMessage?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (statusMessage?.hashCode() ?: 0)
        result = 31 * result + updated.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MoneyTransfer) return false

        // BigDecimal equality includes scale, so amounts of 1.0 and 1.00 make two transfers
        // unequal; hashCode follows the same rule.
        if (this.amount != other.amount) return false
        if (this.created != other.created) return false
        if (this.currency != other.currency) return false
        if (this.destination != other.destination) return false
        if (this.id != other.id) return false
        if (this.market != other.market) return false
        if (this.providerName != other.providerName) return false
        if (this.recipientName != other.recipientName) return false
        if (this.remittanceInformation != other.remittanceInformation) return false
        if (this.source != other.source) return false
        if (this.sourceMessage != other.sourceMessage) return false
        if (this.status != other.status) return false
        if (this.statusMessage != other.statusMessage) return false
        if (this.updated != other.updated) return false
        return true
    }

    override fun describeContents() = 0

    /**
     * Field order here is the parcel layout. createFromParcel reads amount, created, currency,
     * destination, id, market, providerName, recipientName, remittanceInformation, source,
     * sourceMessage, status, statusMessage and updated in this sequence, so adding or moving a
     * field means changing both methods together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (this.amount != null) {
            // createFromParcel expects a nonzero int, then the unscaled value as a byte array,
            // then the scale as an int, so the helper's output has to keep that layout.
            true -> DescriptorParcelHelper.writeBigDecimal(dest, 1, amount)
            else -> dest.writeInt(0)
        }

        dest.writeLong(created)
        dest.writeString(currency)
        // The destination is written inline with no presence marker, so its two strings follow
        // currency directly and PaymentDestination.CREATOR reads them back.
        destination.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeString(market)
        dest.writeString(this.providerName)
        dest.writeString(recipientName)
        // Each nullable nested object is preceded by a 1 or 0 marker, and the reader checks that
        // int before it decides whether to call the nested CREATOR.
        when (remittanceInformation != null) {
            true -> {
                dest.writeInt(1)
                remittanceInformation!!.writeToParcel(dest, flags)
            }
            else -> dest.writeInt(0)
        }

        when (source != null) {
            true -> {
                dest.writeInt(1)
                source!!.writeToParcel(dest, flags)
            }
            else -> dest.writeInt(0)
        }

        dest.writeString(this.sourceMessage)
        // The status is written as its enum constant name and comes back through
        // TransferStatus.valueOf, which throws IllegalArgumentException if the name no longer
        // matches a constant.
        dest.writeString(status.name)
        dest.writeString(statusMessage)
        dest.writeLong(updated)
    }

    companion object CREATOR: Parcelable.Creator<MoneyTransfer> {
        override fun createFromParcel(parcel: Parcel): MoneyTransfer {
            var amount: BigDecimal? = null
            // A nonzero marker means an amount follows. The byte array is the two's-complement
            // unscaled value and the next int is the scale; for example, the bytes for 12345 with
            // scale 2 give 123.45.
            if(parcel.readInt() != 0) {
                amount = BigDecimal(
                    BigInteger(parcel.createByteArray()),
                    parcel.readInt()
                )
            }


            // Named arguments are evaluated in the order they are written, which here matches the
            // write order. Each readString()!! throws NullPointerException if a null string was
            // written for that field.
            return MoneyTransfer(
                amount = amount!!,
                created = parcel.readLong(),
                currency = parcel.readString()!!,
                destination = PaymentDestination.CREATOR.createFromParcel(parcel),
                id = parcel.readString()!!,
                market = parcel.readString()!!,
                providerName = parcel.readString()!!,
                recipientName = parcel.readString()!!,
                remittanceInformation = if(parcel.readInt() == 0) null else RemittanceInformation.CREATOR.createFromParcel(parcel),
                source = if(parcel.readInt() == 0) null else PaymentSource.CREATOR.createFromParcel(parcel),
                sourceMessage = parcel.readString(),
                status = TransferStatus.valueOf(parcel.readString()!!),
                statusMessage = parcel.readString(),
                updated = parcel.readLong()
            )
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<MoneyTransfer?> {
            return arrayOfNulls(size)
        }

    }
}
