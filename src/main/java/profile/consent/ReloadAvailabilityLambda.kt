/*
 * Coroutine body that fetches availability through tinkCommonCallback and navigates the
 * presenter's view back only for AVAILABLE or CONSENT_REVOKED.
 */
package profile.consent

import app.payments2.Availability
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class ReloadAvailabilityLambda(private val presenter : ProfilePresenter) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val availability = try {
            presenter.tinkCommonCallback.fetchSuspend()
        } catch (exception: Throwable) {
            // Cancellation is rethrown so cancelling the scope still stops the coroutine; any
            // other failure becomes NOT_AVAILABLE, so no navigation happens.
            if (exception is CancellationException) {
                throw exception
            }
            Availability.NOT_AVAILABLE
        }

        if (availability == Availability.AVAILABLE || availability == Availability.CONSENT_REVOKED) {
            presenter.getView().navigateBack()
        }
    }
}
