package app.crossborder

import android.app.Activity
import androidx.activity.result.ActivityResult
import app.actions.DirectDebitView
import app.chatrepo.ChatRepository
import app.common.features.FeatureFlags
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.BasePresenter
import app.payment.cache.PresenterView
import data.repo.TransactionRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant

/**
 * Presenter of the screen that hosts the four pages of the cross-border payment form. It holds
 * the payment being edited ([payment] and its [paymentData]) across the pages, takes back what a
 * page edited, sends the payment when the summary is confirmed and hands it on to signing.
 * [transaction] is the payment cache the form works in; the screen clears it when it closes.
 */
class CrossBorderPaymentPresenter3(
    private val variant: AppVariant,
    private val features: FeatureFlags,
    private val paymentService: TransactionRepository,
    private val beneficiaries: ChatRepository,
    val transaction: PresenterView,
) : BasePresenter<DirectDebitView>() {

    private val disposables = CompositeDisposable()

    /** The payment as the form shows it; saved in the screen's state. */
    var paymentData: Reservation = Reservation(Reservation.Builder())

    /** The payment as it is sent. */
    var payment: Transfer = Transfer()

    /**
     * Starts the form from [paymentData] (a saved or copied payment), or from an empty payment
     * when there is none.
     */
    fun loadPaymentData(paymentData: Reservation?) {
        if (paymentData != null) {
            this.paymentData = paymentData
            this.payment = paymentData.toPayload()
        }
    }

    /**
     * Takes back what a page edited: [payment] as it is sent and [reservation] as shown, with
     * the edited payment's values written over it.
     */
    fun mergeEditedPayment(payment: Transfer, reservation: Reservation) {
        this.payment = payment
        val builder = Reservation.Builder(reservation)
        builder.copyFrom(payment)
        paymentData = Reservation(builder)
    }

    /** A page's result handed back through the fragment result API; same as [mergeEditedPayment]. */
    fun applyPaymentResult(payment: Transfer, reservation: Reservation) {
        mergeEditedPayment(payment, reservation)
    }

    /**
     * Sends the payment: a new one is added, one that has an id is updated. On success the screen
     * hands the payment on to signing; on failure it shows the error.
     */
    fun submit() {
        view.setAutoRenew(true)
        val request = if (payment.id.isNullOrEmpty()) {
            paymentService.addTransfer(payment)
        } else {
            paymentService.updateTransfer(payment)
        }
        disposables.add(
            request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isViewAttached) {
                        view.setAutoRenew(false)
                        view.showItem(paymentData)
                    }
                }, { error ->
                    if (isViewAttached) {
                        view.setAutoRenew(false)
                        view.showNotice(error.message.orEmpty())
                    }
                })
        )
    }

    /**
     * Called when signing returns. When it was signed ([Activity.RESULT_OK]) and [refresh] is
     * set, the payment list is reloaded; the screen leaves its loading state afterwards and, when
     * [navigate] is set, moves on with the signed payment.
     */
    fun finishPayment(result: ActivityResult, refresh: Boolean, navigate: Boolean) {
        if (result.resultCode != Activity.RESULT_OK || !refresh) {
            view.setAutoRenew(false)
            if (result.resultCode == Activity.RESULT_OK && navigate) {
                view.showDetails(payment, paymentData)
            }
            return
        }
        disposables.add(
            paymentService.observePayments(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .ignoreElements()
                .subscribe({
                    if (isViewAttached) {
                        view.setAutoRenew(false)
                        if (navigate) view.showDetails(payment, paymentData)
                    }
                }, { error ->
                    if (isViewAttached) {
                        view.setAutoRenew(false)
                        view.showNotice(error.message.orEmpty())
                    }
                })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
