/*
 * Presenter that loads an account's upcoming transfers, folds them into one summary and shows it,
 * or an error, on the main thread.
 */
package app.accounts

import nb.common.config.AppVariant
import data.repo.SummaryRepository
import permissions.UserAuthorisationPermissions
import presentation.BasePresenter
import accounts.view.UpcomingPaymentsView
import app.loan.invoice.Transfer
import app.loan.invoice.UpcomingPayments
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class UpcomingPaymentsViewModel(
        val paymentService: SummaryRepository, val variant: AppVariant,
        val userAuthorisationPermissions: UserAuthorisationPermissions
) : BasePresenter<UpcomingPaymentsView>() {

    val disposables = G8.a_2()

    override fun destroy() = disposables.e()

    /**
     * Folds the account's payments into one summary (a fresh one from ModelSupplier); a summary
     * without any amount is not shown.
     */
    fun getUpcomingPayments(accountId: String) {
        val supplier = ModelSupplier(this)
        // At runtime only Observable is checked here; the List and Transfer element types are not.
        @Suppress("UNCHECKED_CAST")
        val payments = paymentService.getBeneficiaries(accountId) as Observable<List<Transfer>>
        // Nothing is shown until the source completes; a result that fails the filter completes
        // without any view call, and any failure, including a bad cast in the supplier or the
        // fold, reaches showError.
        disposables.b(
            payments
                .flatMapIterable { it }
                .collect({ supplier.get() as UpcomingPayments }, upcomingPaymentsAccumulator)
                .filter(upcomingPaymentsFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view().showUpcomingPayments(it) }, { view().showError() })
        )
    }

}
