/*
 * Holds a list of loan transaction items and hands it out as a copy. Construction calls perform on
 * every item, and reading from a parcel does this again because the creator rebuilds the list and
 * goes through the constructor. Parcelling writes a count followed by each item's own data, and
 * reading takes that count and then that many items back in the same order.
 */
package app.transactions4

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

data class LoanTransactions(


        @SerializedName("loan_transactions")
        private val _loanTransactions: List<AccountTotalsItem>) : ActionCallback, Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanTransactions> = LoanTransactionsCreator()
    }

    /**
     * toList builds a new list, so callers can't change the held list through what this returns.
     */
    fun getLoanTransactions() = _loanTransactions.toList()


    init {
        perform()
    }

    override fun perform() {
        // initialise sub objects
        _loanTransactions.forEach {
            it.perform()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count comes first so the creator knows how many items follow; for example, 3 here
        // means it reads exactly three items.
        parcel.writeInt(_loanTransactions.size)
        for (item in _loanTransactions) {
            item.writeToParcel(parcel, flags)
        }
    }

    class LoanTransactionsCreator : Parcelable.Creator<LoanTransactions> {
        override fun createFromParcel(parcel: Parcel): LoanTransactions {
            val size = parcel.readInt()
            val _loanTransactions = ArrayList<AccountTotalsItem>(size)
            for (index in 0 until size) {
                _loanTransactions.add(AccountTotalsItem.CREATOR.createFromParcel(parcel))
            }
            return LoanTransactions(_loanTransactions)
        }

        override fun newArray(size: Int): Array<LoanTransactions?> {
            return arrayOfNulls(size)
        }
    }
}
