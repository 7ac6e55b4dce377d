/*
 * Models one agreement that Gson reads from JSON through the @SerializedName keys. It checks
 * itself in perform, supplies id, status and creditor name as list-item text, and moves between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel work as a pair:
 * the reader must consume fields in exactly the order and layout the writer emits, with a 0/1 int
 * flag before each nullable object, amount and date. equals and hashCode cover the same seven
 * fields.
 */
package app.agreement

import android.os.Parcel
import android.os.Parcelable
import app.account3.DirectDebitAccount
import app.account3.ParcelableItem
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import textfield.DescriptorParcelHelper

class Agreement(
    @SerializedName("account") val account: DirectDebitAccount?,
    @SerializedName("creditor") val creditor: Creditor?,
    @SerializedName("creditor_name") private val _creditorName: String?,
    @SerializedName("id") private val _id: String?,
    @SerializedName("next_payment_amount") private val nextPaymentAmount: BigDecimal?,
    @SerializedName("next_payment_date") private val nextPaymentDate: LocalDate?,

    @SerializedName("status")
    val status: String) : ParcelableItem, ActionCallback
{

    /**
     * The id of this item.
     */
    override fun getId(): String = _id ?: ""

    /** The item's label is its status. */
    override fun getLabel(): String = status

    // Prefers the top-level creditor name, then the nested creditor's name, then an empty string;
    // a null _creditorName with a creditor named "X" gives "X".
    override fun getSubtitle(): String = _creditorName ?: creditor?.name ?: ""

    // Gson calls a no-arg constructor when one exists and then sets only the keys present in the
    // JSON, so missing keys leave these nulls and the empty status.
    constructor() : this(null, null, null, null, null, null, "")

    // Checks run in order and stop at the first failure; require throws IllegalArgumentException
    // carrying the Preconditions message, so a null or empty id fails before status is looked at.
    override fun perform() {
        require(getId().isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "id") }
        Preconditions.assertNotNull(status, "status")
        require(status.isNotEmpty()) { Preconditions.failureMessage("assertNonEmpty", "status") }
    }

    override fun describeContents(): Int {
        return 0
    }

    // BigDecimal equality includes scale, so amounts of 12.5 and 12.50 make two otherwise
    // identical agreements unequal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Agreement) return false

        if (account != other.account) return false
        if (creditor != other.creditor) return false
        if (_creditorName != other._creditorName) return false
        if (_id != other._id) return false
        if (nextPaymentAmount != other.nextPaymentAmount) return false
        if (nextPaymentDate != other.nextPaymentDate) return false
        if (status != other.status) return false

        return true
    }

    // Each step multiplies by 31 and adds the next field's hash, with 0 for null, over the same
    // fields equals compares, so equal agreements hash alike.
    override fun hashCode(): Int {
        var result = account?.hashCode() ?: 0
        result = 31 * result + (creditor?.hashCode() ?: 0)
        result = 31 * result + (_creditorName?.hashCode() ?: 0)
        result = 31 * result + (_id?.hashCode() ?: 0)
        result = 31 * result + (nextPaymentAmount?.hashCode() ?: 0)
        result = 31 * result + (nextPaymentDate?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return StringBuilder("Agreement(account=")
            .append(account).append(", creditor=").append(creditor).append(", _creditorName=")
                .append(_creditorName)
                .append(", _id=").append(_id).append(", nextPaymentAmount=").append(nextPaymentAmount).append(", nextPaymentDate=").append(nextPaymentDate)
                .append(", status=")
                .append(status).append(")")
                .toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // The leading 0 or 1 tells createFromParcel whether a nested object follows; reordering
        // these writes breaks reading.
        if (account == null) dest.writeInt(0) else {
            dest.writeInt(1)
            account.writeToParcel(dest, flags)
        }
        if (creditor == null) dest.writeInt(0) else {
            dest.writeInt(1)
            creditor.writeToParcel(dest, flags)
        }
        dest.writeString(_creditorName)
        dest.writeString(_id)

        // The reader expects the flag 1, then the unscaled value as a byte array, then the scale,
        // so writeBigDecimal must keep that layout; 12.50 travels as 1250 with scale 2.
        if (nextPaymentAmount == null) dest.writeInt(0) else DescriptorParcelHelper.writeBigDecimal(dest, 1, nextPaymentAmount)
        if (nextPaymentDate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            AppUtils.writeLocalDate(nextPaymentDate, dest)
        }
        dest.writeString(status)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Agreement>
                = object : Parcelable.Creator<Agreement> {
            override fun createFromParcel(parcel: Parcel): Agreement {
                // Reads mirror writeToParcel step for step; a flag of 0 means nothing else was
                // written for that field.
                val account: DirectDebitAccount? = if (parcel.readInt() == 0) null else DirectDebitAccount.CREATOR.createFromParcel(parcel)
                val creditor: Creditor? = if (parcel.readInt() == 0) null else Creditor.CREATOR.createFromParcel(parcel)
                val _creditorName: String? = parcel.readString()
                val _id: String? = parcel.readString()
                val nextPaymentAmount: BigDecimal? = if (parcel.readInt() == 0) null else
                    BigDecimal(BigInteger(parcel.createByteArray()!!), parcel.readInt())
                val nextPaymentDate: LocalDate? = if (parcel.readInt() == 0) null else AppUtils.readLocalDate(parcel)
                // writeToParcel always writes status as a non-null string, so the !! holds for
                // parcels it produced.
                val status: String = parcel.readString()!!
                return Agreement(
                        account, creditor, _creditorName, _id, nextPaymentAmount, nextPaymentDate, status)
            }

            // Returns an array of nulls of the requested size, as the Creator contract asks.
            override fun newArray(size: Int): Array<Agreement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
