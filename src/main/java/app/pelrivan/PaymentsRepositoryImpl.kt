/*
 * Serves SummaryRepository payment lists by fetching payments from TransactionRepository and
 * keeping those whose status belongs to one ConfirmState. How a state maps to raw statuses depends
 * on the app variant and the feature flags.
 */
package app.pelrivan

import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.loan.invoice.Transfer
import data.repo.SummaryRepository
import data.repo.TransactionRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import nb.common.config.AppVariant

internal class PaymentsRepositoryImpl(
    val features: FeatureFlags,
    val variant: AppVariant,
    private val paymentService: TransactionRepository
) : SummaryRepository {

    // SummaryRepository, the type Koin binds this class to: beneficiaries of an id are the payments
    // of that product, and each status stream is the list of one ConfirmState.
    override fun getBeneficiaries(id: String): Observable<List<Transfer>> = getPaymentByProductId(id)
    override fun getCompletedStatus(): Single<List<Transfer>> = confirmedPayments
    override fun getPendingStatus(): Single<List<Transfer>> = unconfirmedPayments
    override fun getFailedStatus(): Single<List<Transfer>> = rejectedPayments
    override fun getCredentialsStatus(): Single<List<Transfer>> = stoppedPayments

    /**
     * This is a custom getter with no backing field, so every access builds a fresh request.
     */
    val confirmedPayments: F8.n_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.CONFIRMED)

    val unconfirmedPayments: F8.n_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.UNCONFIRMED)

    val stoppedPayments: F8.n_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.STOPPED)

    val rejectedPayments: F8.n_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.REJECTED)

    fun getPaymentByProductId(productId: String): F8.i_2<List<Transfer>> {
        // Product payments are always limited to the statuses of the CONFIRMED state.
        val statuses = ConfirmState.CONFIRMED.paymentStatuses(variant, features)
        return paymentService.getProductPayments(productId, statuses, false)
    }

    private fun getPaymentsByStatus(status: ConfirmState): F8.n_2<List<Transfer>> {
        // The lambda given to r keeps payments whose status is in the mapped set; paymentStatuses
        // is called again for each payment.
        return paymentService.getPayments(false).r { payments ->
            payments.filter { payment -> payment.status in status.paymentStatuses(variant, features) }
        }.m()
    }
}
