/*
 * Wraps another SavingsAccounts, forwards most getters to it and carries a list of visible account
 * ids alongside. Validation, read-only status and the closed flag are instead computed by the
 * shared helpers on this wrapper, which reach the wrapped data through the forwarding getters.
 * Parcelling writes the wrapped account and then the id list, and the creator reads them back in
 * that order.
 */
package app.serialization

import android.os.Parcel
import android.os.Parcelable
import app.limits.Limit
import java.util.ArrayList

class VisibleSavingsAccounts(
    val savingsAccountsReceiver: SavingsAccounts,
    val visibleAccountsId: ArrayList<String>

) : SavingsAccounts {

    override fun perform() {
        SavingsAccounts.SavingsAccountsHelpers.validateAll(this)
    }

    override fun getSummary(): ServiceAgreements? {
        return savingsAccountsReceiver.getSummary()
    }

    override fun isVisible(): Boolean {
        return savingsAccountsReceiver.isVisible()
    }

    override fun isActive(): Boolean {
        return savingsAccountsReceiver.isActive()
    }

    /**
     * Closed here means any age or residency restriction is present; the wrapped account's own
     * isClosed is not consulted.
     */
    override fun isClosed(): Boolean {
        return SavingsAccounts.SavingsAccountsHelpers.hasAgeOrResidencyRestriction(this)
    }

    override fun getCurrentBalance(): MonetaryParcelable? {
        return savingsAccountsReceiver.getCurrentBalance()
    }

    override fun getAvailableBalance(): MonetaryParcelable? {
        return savingsAccountsReceiver.getAvailableBalance()
    }

    override fun getPendingBalance(): MonetaryParcelable? {
        return savingsAccountsReceiver.getPendingBalance()
    }

    override fun getBlockedBalance(): MonetaryParcelable? {
        return savingsAccountsReceiver.getBlockedBalance()
    }

    override fun getLimits(): List<Limit>? {
        return savingsAccountsReceiver.getLimits()
    }

    override fun getHolds(): List<AccountDetails> {
        return savingsAccountsReceiver.getHolds()
    }

    override fun getRestrictions(): List<TitledParcelable>? {
        return savingsAccountsReceiver.getRestrictions()
    }

    override fun getReadOnlyStatus(): ReadOnlyStatus {
        return SavingsAccounts.SavingsAccountsHelpers.resolveReadOnlyStatus(this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as a Parcelable, so its class is recorded and its own writeToParcel runs;
        // createFromParcel relies on this coming before the string list.
        dest.writeParcelable(savingsAccountsReceiver, flags)
        dest.writeStringList(visibleAccountsId)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VisibleSavingsAccounts> = SavingsAccountsCreator()
    }

    class SavingsAccountsCreator : Parcelable.Creator<VisibleSavingsAccounts> {
        override fun createFromParcel(parcel: Parcel): VisibleSavingsAccounts {
            return VisibleSavingsAccounts(
                    parcel.readParcelable<SavingsAccounts>(VisibleSavingsAccounts::class.java.classLoader)!!,
                    parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<VisibleSavingsAccounts?> {
            return arrayOfNulls(size)
        }
    }
}
