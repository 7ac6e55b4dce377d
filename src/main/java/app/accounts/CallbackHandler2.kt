package app.accounts

import app.agreement.SigningOrder
import app.directdebit.edit.AgreementEditPresenterImpl
import app.tink.queue.TinkRequestQueue
import app.transactions5.TransactionDetailsPresenter

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object it acts on.
 */
class CallbackHandler2(val kind: Int, val target: Any?) : I8.e_2<Any?> {

    override fun accept(o: Any?) {
        when (kind) {
            9 -> {
                // The beneficiaries could not be loaded: the details list is built without them,
                // so the create-contact button stays disabled.
                (target as TransactionDetailsPresenter).refreshDetails()
            }
            4 -> {
                // The termination order of the agreement arrived: it is signed next, as an
                // updated agreement's order is.
                val presenter = target as AgreementEditPresenterImpl
                if (presenter.isViewAttached) {
                    presenter.view.hideLoading()
                    presenter.view.startSigning((o as SigningOrder).id)
                }
            }
            13 -> {
                // The product of the summary card could not be loaded: the card shows its error.
                (target as TinkRequestQueue).view().showError()
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
