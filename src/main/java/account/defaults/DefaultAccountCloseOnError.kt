/*
 * Error consumer that casts its input to Throwable, logs it as a default-account error, then
 * closes the presenter's view.
 */
package account.defaults

import I8.e_2
import app.analytics2.Analytics

class DefaultAccountCloseOnError<T>(val presenter: DefaultAccountPresenter) : e_2<T> {
    override fun accept(t: T) {
        val throwable = t as Throwable
        Analytics.trackEvent(throwable, "default-account-error", throwable.message, null)
        presenter.view.close()
    }
}
