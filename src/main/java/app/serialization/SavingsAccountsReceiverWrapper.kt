/*
 * Wraps any SavingsAccounts and forwards every interface call to it, so the wrapper answers
 * exactly as the wrapped object does. Parcelling stores the wrapped object with writeParcelable,
 * which records its class name, and the creator reads it back with readParcelable, so the concrete
 * type survives the round trip.
 */
package app.serialization

import android.os.Parcel
import android.os.Parcelable

class SavingsAccountsReceiverWrapperCreator : Parcelable.Creator<SavingsAccountsReceiverWrapper> {
    /**
     * The !! throws if the parcel holds null here; writeToParcel always writes the non-null
     * wrapped receiver.
     */
    override fun createFromParcel(parcel: Parcel): SavingsAccountsReceiverWrapper =
        SavingsAccountsReceiverWrapper(parcel.readParcelable(SavingsAccountsReceiverWrapper::class.java.classLoader)!!)

    override fun newArray(size: Int): Array<SavingsAccountsReceiverWrapper?> = arrayOfNulls(size)
}

class SavingsAccountsReceiverWrapper(
    private val savingsAccountsReceiver: SavingsAccounts
) : SavingsAccounts {
    override fun getCurrentBalance() = savingsAccountsReceiver.getCurrentBalance()
    override fun getAvailableBalance() = savingsAccountsReceiver.getAvailableBalance()
    override fun getBlockedBalance() = savingsAccountsReceiver.getBlockedBalance()
    override fun getPendingBalance() = savingsAccountsReceiver.getPendingBalance()

    override fun isActive() = savingsAccountsReceiver.isActive()
    override fun isVisible() = savingsAccountsReceiver.isVisible()
    override fun isClosed() = savingsAccountsReceiver.isClosed()
    override fun getReadOnlyStatus() = savingsAccountsReceiver.getReadOnlyStatus()

    override fun perform() = savingsAccountsReceiver.perform()

    override fun getHolds() = savingsAccountsReceiver.getHolds()
    override fun getLimits() = savingsAccountsReceiver.getLimits()
    override fun getRestrictions() = savingsAccountsReceiver.getRestrictions()

    override fun getSummary() = savingsAccountsReceiver.getSummary()

    override fun describeContents(): Int = 0

    /**
     * The parcel holds only the wrapped receiver, so no state of the wrapper itself is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(savingsAccountsReceiver, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = SavingsAccountsReceiverWrapperCreator()
    }
}
