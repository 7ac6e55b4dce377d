/*
 * Error consumer that casts its input to Throwable, logs it as a default-account error, and keeps
 * the view open, showing the general error message.
 */
package account.defaults

import I8.e_2
import app.analytics2.Analytics
import faq.model.common.uitoolkit.R

class DefaultAccountErrorMessage<T>(val presenter: DefaultAccountPresenter) : e_2<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        Analytics.trackEvent(throwable, "default-account-error", throwable.message, null)
        presenter.view.showErrorMessage(R.string.error_general)
    }
}
