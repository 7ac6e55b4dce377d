package app.pelrivan

import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.loan.invoice.Transfer
import data.repo.SummaryRepository
import data.repo.TransactionRepository
import nb.common.config.AppVariant

internal class PaymentsRepositoryImpl(
    private val features: FeatureFlags,
    private val variant: AppVariant,
    private val paymentService: TransactionRepository
) : SummaryRepository {

    /**
     * Each access builds a fresh stream over all payments, filtered by that state's status set.
     */
    override val confirmedPayments: R8.s_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.CONFIRMED)

    override val unconfirmedPayments: R8.s_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.UNCONFIRMED)

    override val stoppedPayments: R8.s_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.STOPPED)

    override val rejectedPayments: R8.s_2<List<Transfer>>
        get() = getPaymentsByStatus(ConfirmState.REJECTED)

    override fun getPaymentByProductId(productId: String): F8.i_2<List<Transfer>> {
        // Product payments always use the CONFIRMED status set, whatever state the caller is
        // interested in.
        val statuses = ConfirmState.CONFIRMED.paymentStatuses(variant, features)
        return paymentService.getProductPayments(productId, statuses, false)
    }

    /**
     * Which statuses belong to a ConfirmState depends on variant and feature flags, so the set is
     * resolved at filter time.
     */
    private fun getPaymentsByStatus(status: ConfirmState): R8.s_2<List<Transfer>> {
        return paymentService.getPayments(false).r { payments ->
            payments.filter { payment -> payment.status in status.paymentStatuses(variant, features) }
        }.m()
    }
}
