package app.account2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
/**
 * The balance-notification settings of one account: its over and under alerts, as loaded from and
 * sent to the balance-notifications endpoint, and as handed between screens in a Bundle.
 * The parcel layout is accountId, accountName, accountNumber, currency, a presence int with the
 * alerts after it, then the notification types; the creator reads them in that order.
 */
class BalanceAccountItem(
    @SerializedName("account_id")
    val accountId: String?,
    @SerializedName("account_name")
    val accountName: String?,
    @SerializedName("account_number")
    val accountNumber: String?,
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("balance_alerts")
    val balanceAlerts: AccountPair,
    @SerializedName("notification_types")
    val notificationTypes: List<String>,
) : Parcelable, ActionCallback {

    /** The over and under alerts of the account. */
    fun alertSettings(): AccountPair = balanceAlerts

    /** The first line of the account's row: its name. */
    fun primaryText(): String? = accountName

    /** The second line of the account's row: its number. */
    fun secondaryText(): String? = accountNumber

    /** Fails when the account id or the alerts are missing from the response. */
    override fun perform() {
        Preconditions.assertNotNull(accountId, "account_id")
        Preconditions.assertNotNull(balanceAlerts, "balance_alerts")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)
        dest.writeString(accountName)
        dest.writeString(accountNumber)
        dest.writeString(currency)
        @Suppress("SENSELESS_COMPARISON")
        if (balanceAlerts == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            balanceAlerts.writeToParcel(dest, flags)
        }
        dest.writeStringList(notificationTypes)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceAccountItem) return false
        return accountId == other.accountId && accountName == other.accountName &&
            accountNumber == other.accountNumber && currency == other.currency &&
            balanceAlerts == other.balanceAlerts && notificationTypes == other.notificationTypes
    }

    override fun hashCode(): Int {
        var result = accountId?.hashCode() ?: 0
        result = 31 * result + (accountName?.hashCode() ?: 0)
        result = 31 * result + (accountNumber?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + notificationTypes.hashCode()
        return result
    }

    override fun toString(): String =
        "BalanceAccountItem(accountId=$accountId, accountName=$accountName, accountNumber=$accountNumber, " +
            "currency=$currency, balanceAlerts=$balanceAlerts, notificationTypes=$notificationTypes)"

    private class ItemCreator : Parcelable.Creator<BalanceAccountItem> {

        override fun createFromParcel(parcel: Parcel): BalanceAccountItem {
            val accountId = parcel.readString()
            val accountName = parcel.readString()
            val accountNumber = parcel.readString()
            val currency = parcel.readString()
            // Absent alerts come back as an empty pair.
            val alerts = if (parcel.readInt() == 0) AccountPair(null, null) else AccountPair.CREATOR.createFromParcel(parcel)
            val types = parcel.createStringArrayList() ?: ArrayList()
            return BalanceAccountItem(accountId, accountName, accountNumber, currency, alerts, types)
        }

        override fun newArray(count: Int): Array<BalanceAccountItem?> = arrayOfNulls(count)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BalanceAccountItem> = ItemCreator()
    }
}
