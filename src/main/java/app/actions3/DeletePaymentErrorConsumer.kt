package app.actions3

import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Consumer

/** A failed payment or agreement deletion: the progress ends and the screen leaves with an error. */
class DeletePaymentErrorConsumer(private val presenter: DeletePaymentPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.inProgress = false
        presenter.view.hideProgress()
        presenter.view.showCount(R.string.error_general)
    }
}
