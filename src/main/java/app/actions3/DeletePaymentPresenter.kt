package app.actions3

import app.cydalia.internal.DispatchRunnable
import app.common.bus.RxBus
import app.directdebit4.DeletePaymentView
import data.repo.TransactionRepository
import directdebit.DirectDebitGateway
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import mvp.BasePresenter

/**
 * Deletes the direct debit payment [paymentId]; when [inProgress] is set, the agreement
 * [agreementId] is deleted after it (DispatchRunnable kind 2 continues the chain).
 */
class DeletePaymentPresenter(
    val directDebitService: DirectDebitGateway,
    val paymentService: TransactionRepository,
    val rxBus: RxBus,
) : BasePresenter<DeletePaymentView>() {

    val disposables = CompositeDisposable()

    lateinit var agreementId: String

    lateinit var paymentId: String

    /** Set while the agreement is deleted along with the payment; cleared when that ends. */
    @JvmField
    var inProgress = false

    /** Whether the agreement goes too once the payment is deleted. */
    val isShowingLoading: Boolean
        get() = inProgress

    fun deletePayment() {
        view.showLoading()
        disposables.add(
            paymentService.saveAll(listOf(paymentId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ DispatchRunnable(2, this).run() }, DeletePaymentErrorConsumer(this))
        )
    }

    override fun destroy() {
        disposables.dispose()
    }
}
