/*
 * Error callback for the chat feedback post: it casts its argument to Throwable, logs it as a
 * feedback error and, in debug builds only, asks the view to show loading.
 */
package feedback

import I8.e_2
import app.analytics2.Analytics
import nb.common.config.AppVariant

class FeedbackErrorHandler<T>(val presenter: FeedbackPresenter) : e_2<T> {
    override fun accept(throwable: T) {
        throwable as Throwable
        Analytics.tracker.logException(throwable, "feedback_error", "could not send conversation feedback", null)
        val variant = presenter.variant
        if (variant.buildEnvironment == AppVariant.BuildEnvironment.DEBUG) {
            presenter.requireView().showLoading()
        }
    }
}
