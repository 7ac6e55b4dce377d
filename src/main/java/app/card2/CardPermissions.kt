/*
 * Holds the server's card action permissions as booleans and moves them through a Parcel as ints
 * in constructor order. Each flag is written as 1 or 0. The nullable internet usage flag takes a
 * presence int and, when present, a value int. A few read-only properties expose chosen flags
 * under other names. perform does nothing and no init block runs, so any combination of values is
 * accepted.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
data class CardPermissions(
    @SerializedName("transactions") val transactions: Boolean,
    @SerializedName("transfer_from_credit") val transferFromCredit: Boolean,
    @SerializedName("view_pin") val viewPin: Boolean,
    @SerializedName("allowed_to_enroll_mobile_payments") val allowedToEnrollMobilePayments: Boolean,
    @SerializedName("allowed_to_block") val allowedToBlock: Boolean,
    @SerializedName("allowed_to_activate") val allowedToActivate: Boolean,
    @SerializedName("allowed_to_close") val allowedToClose: Boolean,
    @SerializedName("allowed_to_update_usage_limits") val allowedToUpdateUsageLimits: Boolean,
    @SerializedName("allowed_to_update_internet_usage") val allowedToUpdateInternetUsage: Boolean?
) : ActionCallback, Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<CardPermissions> = object : Parcelable.Creator<CardPermissions>
        {
            // The last field reads a second int only when the first is non-zero, so null takes one
            // int and true or false take two.
            override fun createFromParcel(source: Parcel): CardPermissions = CardPermissions(
                transactions = source.readInt() != 0,
                transferFromCredit = source.readInt() != 0,
                viewPin = source.readInt() != 0,
                allowedToEnrollMobilePayments = source.readInt() != 0,
                allowedToBlock = source.readInt() != 0,
                allowedToActivate = source.readInt() != 0,
                allowedToClose = source.readInt() != 0,
                allowedToUpdateUsageLimits = source.readInt() != 0,
                allowedToUpdateInternetUsage = if (source.readInt() == 0) null else source.readInt() != 0
            )

            override fun newArray(size: Int): Array<CardPermissions?> = arrayOfNulls(size)
        }
    }

    // Gives every permission false, including the nullable internet usage flag, which becomes
    // false rather than null.
    constructor() : this(false, false, false, false, false, false, false, false, false)

    /** The card may be offered for PIN viewing and similar card actions. */
    val actionAllowed: Boolean
        get() = viewPin

    /** The card may be enrolled in a wallet (mobile payments, Click to Pay). */
    val walletEnrolmentAllowed: Boolean
        get() = allowedToEnrollMobilePayments

    /** The card may be hard-blocked (frozen). */
    val hardBlockAllowed: Boolean
        get() = allowedToBlock

    /** The card's service settings (usage limits) may be changed. */
    val serviceAllowed: Boolean
        get() = allowedToUpdateUsageLimits

    override fun describeContents() = 0

    // Empty, so ActionCallback callers get no checks for these permissions.
    override fun perform()
    {
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.apply {
            // Booleans go as 1 for true and 0 for false; the reader treats any non-zero int as
            // true.
            writeInt(if (transactions) 1 else 0)
            writeInt(if (transferFromCredit) 1 else 0)
            writeInt(if (viewPin) 1 else 0)
            writeInt(if (allowedToEnrollMobilePayments) 1 else 0)
            writeInt(if (allowedToBlock) 1 else 0)
            writeInt(if (allowedToActivate) 1 else 0)
            writeInt(if (allowedToClose) 1 else 0)
            writeInt(if (allowedToUpdateUsageLimits) 1 else 0)
            // e.g. null writes 0; true writes 1 then 1; false writes 1 then 0.
            allowedToUpdateInternetUsage.let {
                if (it == null)
                {
                    writeInt(0)
                } else
                {
                    writeInt(1)
                    writeInt(if (it) 1 else 0)
                }
            }
        }
    }
}
