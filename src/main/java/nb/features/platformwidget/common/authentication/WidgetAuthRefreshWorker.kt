/*
 * Runs as a WorkManager coroutine job that asks the Koin-provided AuthorizationHandler to
 * authorize for this app's package name, passing whether AvailabilityGate is enabled, and turns
 * the boolean outcome into the job result.
 */
package nb.features.platformwidget.common.authentication

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.session2.AvailabilityGate
import app.ui.util.ActivityUtils
import auth3.AuthorizationHandler
import org.koin.core.context.GlobalContext

internal class WidgetAuthRefreshWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        val authorizationHandler: AuthorizationHandler = GlobalContext.get().get()
        val authenticated = authorizationHandler.authorize(
            ActivityUtils.packageNameOf(appContext),
            AvailabilityGate.isEnabled(appContext),
        )

        // A false outcome ends the work as failure rather than retry, so WorkManager does not run
        // this request again by itself.
        return if (authenticated) Result.success() else Result.failure()
    }
}
