/*
 * A WorkManager coroutine worker refreshes the watchlist home-screen widgets, and a nested
 * scheduler queues it. Each run takes its services from Koin's global container and first checks
 * the session flag, queuing an auth refresh if it is false. Without a widget enrolment it shows
 * the unauthorized state and stops. Otherwise it marks the widgets as loading, waits up to three
 * minutes for the session flag to turn true, loads the watchlist, builds graph bitmaps and then
 * updates every widget. Any exception along that path replaces the widgets with an error prompt,
 * and the scheduler pairs a delayed one-off run with a fifteen-minute periodic run.
 */
package nb.features.platformwidget.savings.watchlistwidget.workers

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import app.auth.token.AuthContextType
import app.auth3.AuthMethodManager
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withTimeout
import nb.features.platformwidget.common.authentication.WidgetAuthRefreshWorker
import nb.features.platformwidget.savings.R
import org.koin.core.context.GlobalContext
import auth3.AuthSession
import app.widget.watchlist.GraphBitmapRepository
import app.widget.watchlist.WidgetWatchlistRepository
import app.widget.NdmWidgetManager
import bralenix.WatchlistWidgetUtils
import java.time.Duration
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Worker that fetches Watchlist data and updates the widget once it has finished loading.
 *
 * If the first value of [AuthSession.getConfig] is false, [WidgetAuthRefreshWorker] is scheduled.
 * Without an enrolment for [AuthContextType.SYSTEM_WIDGET] (see [AuthMethodManager.hasEnrolment])
 * the widget shows the unauthorized state instead.
 */
class WatchlistWidgetWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val koin = GlobalContext.get()
        val ndmWidgetManager: NdmWidgetManager = koin.get()
        val appWidgetManager = AppWidgetManager.getInstance(appContext)
        val authSession: AuthSession = koin.get()
        val authMethodManager: AuthMethodManager = koin.get()
        val watchlistRepository: WidgetWatchlistRepository = koin.get()
        val graphBitmapRepository: GraphBitmapRepository = koin.get()

        // Only the first emitted value is checked, and nothing waits for the refresh here. REPLACE
        // means a second run within the one-second delay cancels the pending refresh and starts
        // its delay again.
        if (!authSession.getConfig().first()) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(WidgetAuthRefreshWorker::class.java).setInitialDelay(
                1,
                TimeUnit.SECONDS
            ).build()
            WorkManager.getInstance(appContext).enqueueUniqueWork(
                "WidgetAuthWorker",
                ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequest
            )
        }

        val packageName = appContext.packageName
        // One RemoteViews instance is reused for every widget id and every state below, so
        // whatever the util calls set on it carries into the final update.
        val views = RemoteViews(packageName, R.layout.savings_watchlist_widget_layout)
        // This check comes after the auth refresh is queued, so an unenrolled device still gets
        // that refresh scheduled.
        if (!authMethodManager.hasEnrolment(AuthContextType.SYSTEM_WIDGET)) {
            WatchlistWidgetUtils.showUnauthorized(appContext, ndmWidgetManager, views, appWidgetManager)
            return Result.failure()
        }
        try {
            WatchlistWidgetUtils.showLoadingForAll(ndmWidgetManager, views, appWidgetManager)
            // The timeout is 180000 ms. On expiry, withTimeout throws a
            // TimeoutCancellationException, which is an Exception and so lands in the catch block
            // below and shows the error prompt.
            withTimeout(TimeUnit.MINUTES.toMillis(3)) {
                // Waits until the session flag turns true
                authSession.getConfig().takeWhile { config2 -> !config2 }.collect()
            }

            val watchlistModel = watchlistRepository.loadItems()
            graphBitmapRepository.buildBitmaps(watchlistModel)
        } catch (e: Exception) {
            // With no widget ids the loop does nothing, yet the run still reports failure.
            for (widgetId in ndmWidgetManager.getWidgetIds()) {
                WatchlistWidgetUtils.setLoadingState(views, false)
                WatchlistWidgetUtils.showLoginPrompt(
                    appContext,
                    views,
                    R.drawable.savings_widget_error_state_icon,
                    R.string.savings_widget_watchlist_error_title,
                    R.string.savings_widget_watchlist_error_prompt
                )
                appWidgetManager.updateAppWidget(widgetId, views)
            }
            return Result.failure()
        }
        // The views are reached here only after both loading steps finished without throwing.
        WatchlistWidgetUtils.updateAllWidgets(appContext, views)
        return Result.success()
    }

    /**
     * Responsible for scheduling [WatchlistWidgetWorker] to update the widget data every 15 minutes.
     */
    object Scheduler {
        /**
         * Schedules a unique [OneTimeWorkRequest] delayed by two seconds and a unique, periodic [PeriodicWorkRequest]
         * to update the widgets every 15 minutes onwards.
         */
        fun schedule(context: Context) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(WatchlistWidgetWorker::class.java)
                .setInitialDelay(2, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    UNIQUE_NAME_ONCE,
                    ExistingWorkPolicy.REPLACE,
                    oneTimeWorkRequest
                )

            // 15 * 60000 gives 900000 ms, which is fifteen minutes, the shortest interval
            // WorkManager accepts for periodic work.
            val duration = Duration.of(MINIMUM_PERIODIC_INTERVAL, ChronoUnit.MILLIS)
            val builder = PeriodicWorkRequest.Builder(WatchlistWidgetWorker::class.java, duration)

            val periodicWorkRequest = builder.build()
            // The periodic request is queued under its own unique name with REPLACE, so each call
            // to schedule replaces any existing periodic run and restarts its period.
            WorkContinuationImpl(
                WorkManagerImpl.getInstance(context.applicationContext),
                UNIQUE_NAME_PERIODIC,
                ExistingWorkPolicy.REPLACE,
                Collections.singletonList(
                    periodicWorkRequest
                )
            ).enqueue()
        }

        /**
         * The two names are kept distinct so the one-off run and the periodic run never replace
         * each other.
         */
        private const val UNIQUE_NAME_PERIODIC = "watchlist_widget_worker"
        private const val UNIQUE_NAME_ONCE = "watchlist_widget_worker_once"
        private const val MINIMUM_PERIODIC_INTERVAL = 15 * (60 * 1000).toLong()
    }
}
