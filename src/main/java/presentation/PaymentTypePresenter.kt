package presentation

import app.payment.ui.PaymentAccountView
import bankdata.BankRepository
import io.reactivex.rxjava3.disposables.Disposable
import mvp.BasePresenter

/**
 * Presenter of the payment type screen. The screen loads the banks through [bankRepository] and
 * keeps that load in [disposable]; it is disposed when the presenter is destroyed.
 */
class PaymentTypePresenter(val bankRepository: BankRepository) : BasePresenter<PaymentAccountView>() {

    /** The running bank load, if any. */
    var disposable: Disposable? = null

    override fun onCleared() {
        disposable?.dispose()
        disposable = null
    }
}
