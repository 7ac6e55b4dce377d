package app.tracking.store

import app.actions4.PositivePlanMapper
import app.actions4.RepaymentPlanViewModel
import app.crossborder.CrossBorderPaymentPresenter2
import app.loan.Loan
import app.payment.fees.isOwnTransferBic
import func.throwing.ThrowingConsumer
import func.throwing.ThrowingFunction
import io.reactivex.rxjava3.core.Single as RxSingle

/**
 * Fields are reinterpreted per method. In the three-argument form bban holds the BIC string, in
 * the no-arg form both fields are kind-0 holders, and with a Tracer bban holds the tracer (those
 * library forms are in ScreenHostLibraryArms).
 */
class ScreenHost internal constructor(
    val kind: Int,
    val owner: Any,
    val bban: Any,
) :
    ThrowingFunction<Any?, Any?>,
    ThrowingConsumer<Any?> {

    constructor(owner: Any, kind: Int, bban: String) : this(kind, owner, bban)

    // The library constructors (kinds 0, 1 and 4) and members are in ScreenHostLibraryArms.

    override fun accept(input: Any?) {
        val presenter = owner as CrossBorderPaymentPresenter2
        val config = presenter.config
        val bic = bban as String
        // An own-transfer BIC shows the info and returns without calling setOwnTransfer.
        if (presenter.variant.isOwnTransferBic(presenter.features, bic)) {
            presenter.view().showOwnTransferOption(true)
            return
        }
        presenter.setOwnTransfer(false)
    }

    override fun apply(input: Any?): Any? = when (kind) {
        2 -> {
            val loan = input as Loan
            // A null eligibility counts as not eligible.
            val result = if (loan.isEligible == true) {
                val viewModel = owner as RepaymentPlanViewModel
                viewModel.loansService.getRepaymentPlan(bban as String).map { PositivePlanMapper.apply(it) }
            } else {
                RxSingle.just(false)
            }
            result
        }
        else -> {
            // The tracing library arm (kind 4) is in ScreenHostLibraryArms.
            null
        }
    }
}
