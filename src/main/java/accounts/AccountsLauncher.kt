package accounts

import android.content.Context
import androidx.core.os.bundleOf
import app.account.DataSource
import app.loan.invoice.Reservation
import app.navigation6.ActivityNavigator
import app.ui6.FragmentType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleSource

/**
 * The accounts launcher of the navigation links: opens an account's details or a payment's details by
 * the id a link carries, and answers from the user's accounts whether an account link may be followed.
 */
class AccountsLauncher(private val accounts: DataSource) : Telemetry {

    /**
     * A payment opens its details screen, which loads the payment by its id. A plain transaction can't be
     * shown from its id alone (the details screen needs the transaction and its account), so it is not available.
     */
    override fun openTransactionDetails(context: Context, transactionId: String, isPayment: Boolean): Completable {
        if (!isPayment) return Completable.error(Exception("Not available"))
        val payment = Reservation(Reservation.Builder().apply { externalId = transactionId })
        ActivityNavigator.startMainFragmentActivity(
            context = context,
            navigation = FragmentType.PAYMENT_DETAILS_FRAGMENT,
            bundle = bundleOf("EXTRA_PAYMENT_DATA" to payment),
        )
        return Completable.complete()
    }

    override fun openAccountDetails(context: Context, accountId: String, fromLink: Boolean) {
        ActivityNavigator.startMainFragmentActivity(
            context = context,
            navigation = FragmentType.ACCOUNT_DETAILS_FRAGMENT,
            bundle = bundleOf("account_id" to accountId),
        )
    }

    override fun fetchAccount(accountId: String): SingleSource<Boolean> =
        accounts.getItem(null).firstOrError().map { result -> result.results.any { it.id == accountId } }

    /** [type] is the account's permission flag asked for (Account.Capabilities.has). */
    override fun fetchAccountAccess(type: Int, accountId: String): SingleSource<Boolean> =
        accounts.getItem(null).firstOrError().map { result ->
            result.results.any { it.id == accountId && it.capabilities().has(type) }
        }
}
