package tf

import android.content.Context
import android.content.Intent
import com.cydalia.ncc.NccFullScreenIconDialog

/**
 * Account actions behind the account settings screen: closing an account through its web app,
 * and moving money into or out of a deposit account.
 */
interface Telemetry {

    /** Opens the close-account web app for [accountId], as an activity or as a fragment. */
    fun openCloseAccount(context: Context, accountId: String, asActivity: Boolean)

    /** Emits whether the account [accountId] can be closed. */
    fun isCloseAccountAvailable(accountId: String): F8.n_2<Boolean>

    /** Emits whether the account [accountId] has the capability [flag]. */
    fun checkAccountCapability(flag: Int, accountId: String): F8.n_2<Boolean>

    /** Opens the deposit transfer screen for [accountId]; a redemption when [isRedemption]. */
    fun openDepositTransfer(context: Context, accountId: String, isRedemption: Boolean): F8.a_2

    /** The dialog that reports the deposit transfer's result, or null when there is none. */
    fun createTransferResultDialog(resultCode: Int, intent: Intent?, context: Context): NccFullScreenIconDialog?
}
