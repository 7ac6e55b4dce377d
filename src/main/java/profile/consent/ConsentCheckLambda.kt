/*
 * Coroutine body that shows the presenter view's progress only when consentChecker reports
 * available; a null checker counts as unavailable.
 */
package profile.consent

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ConsentCheckLambda(private val presenter : ProfilePresenter) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val consentAvailable = try {
            presenter.consentChecker?.checkAvailable() == true
        } catch (exception: Throwable) {
            // Cancellation propagates so the coroutine stops with its scope; any other failure
            // counts as unavailable.
            if (exception is CancellationException) {
                throw exception
            }
            false
        }

        if (consentAvailable) {
            presenter.getView().showProgress()
        }
    }
}
