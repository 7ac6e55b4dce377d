package accounts

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleSource

/**
 * Opens the accounts feature's screens for navigation links, and tells whether an account link
 * may be followed.
 */
interface Telemetry {

    /** Starts the details of a transaction, or of a payment when [isPayment]. */
    fun openTransactionDetails(context: Context, transactionId: String, isPayment: Boolean): Completable

    /** Starts the details of account [accountId]; [fromLink] marks a start from a navigation link. */
    fun openAccountDetails(context: Context, accountId: String, fromLink: Boolean)

    /** Emits whether account [accountId] is among the user's accounts. */
    fun fetchAccount(accountId: String): SingleSource<Boolean>

    /** Emits whether the user has access of [type] (1 or 2) to account [accountId]. */
    fun fetchAccountAccess(type: Int, accountId: String): SingleSource<Boolean>
}
