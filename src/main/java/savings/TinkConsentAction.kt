/*
 * Row action for a savings account: opens the account through the repository's launcher by IBAN
 * and adds the subscription to the given disposables so it is disposed with them.
 */
package savings

import androidx.fragment.app.FragmentActivity
import app.serialization.AccountDetails
import androidx.fragment.app.Fragment

class TinkConsentAction(
    private val repository: SavingsProductRepository,
    private val account: AccountDetails,
) : Function4<FragmentActivity, Fragment, G8.a_2, Boolean, Unit> {

    override fun invoke(activity: FragmentActivity, fragment: Fragment, disposables: G8.a_2, flag: Boolean) {
        val launcher = repository.savingsLauncher
        // Requires an IBAN; a null one throws here before anything opens.
        val iban = account.iban!!
        val single = launcher.openAccount(activity, iban, false)
        val completable = single.subscribe()
        disposables.b(completable)
    }
}
