/*
 * Presenter bound to a PaymentAccountView, holding a TransactionRepository and a subscriber
 * reference that starts null.
 */
package app.payment.form

import app.payment.ui.PaymentAccountView
import app.rx.consumer.LambdaSubscriber
import data.repo.TransactionRepository
import mvp.BasePresenter

class PaymentPresenter(val service: TransactionRepository) : BasePresenter<PaymentAccountView>() {

    var subscriber: LambdaSubscriber<*>? = null
}
