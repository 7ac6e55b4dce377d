/*
 * Drives the savings watchlist home-screen widget, turning system widget callbacks and app
 * broadcasts into NdmWidgetManager updates, WorkManager jobs and deep links. Whether a
 * system-widget enrolment exists decides the path: without one, onUpdate renders an unauthorized
 * state and onEnabled schedules nothing. A custom update broadcast schedules
 * WatchlistWidgetWorker, and an instrument click opens WatchlistLinkActivity with that instrument
 * id. WidgetViewUpdater is the render step, filling the views from a loaded watchlist or falling
 * back to a prompt to follow instruments.
 */
package nb.features.platformwidget.savings.watchlistwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.work.WorkManager
import app.base.InstrumentMapper
import app.watchlist.model.Watchlist
import app.widget.NdmWidgetManager
import nb.features.platformwidget.common.provider.BaseWidgetProvider
import nb.features.platformwidget.savings.R
import nb.features.platformwidget.savings.watchlistwidget.workers.WatchlistWidgetWorker
import org.koin.core.context.GlobalContext
import bralenix.WatchlistWidgetUtils
import widgetconfig.SavingsWidgetConfig

internal class WatchlistAppWidgetProvider : BaseWidgetProvider() {

    /**
     * No extra cleanup is needed before the shared deletion handling in the base class.
     */
    override fun prepareDeletion() {
    }

    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle,
    ) {
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        val ndmWidgetManager = GlobalContext.get().get<NdmWidgetManager>()
        ndmWidgetManager.onWidgetsDeleted(SavingsWidgetConfig.SAVINGS_WATCHLIST, appWidgetIds.toSet())
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Every id is handed to NdmWidgetManager before the enrolment check, so the update request
        // is made even when the widget is then shown as unauthorized.
        appWidgetIds.forEach {
            val ndmWidgetManager = GlobalContext.get().get<NdmWidgetManager>()
            ndmWidgetManager.updateWidget(it)
        }
        // Without a system-widget enrolment, the watchlist layout is inflated fresh and passed to
        // WatchlistWidgetUtils to render the unauthorized state.
        if (!isSystemWidgetEnabled()) {
            val views = RemoteViews(
                context.packageName,
                R.layout.savings_watchlist_widget_layout,
            )
            WatchlistWidgetUtils.showUnauthorized(
                context,
                GlobalContext.get().get(),
                views,
                appWidgetManager,
            )
            return
        }
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // When no enrolment exists nothing is scheduled here, though the update broadcast handled
        // in onReceive can still schedule the worker.
        if (isSystemWidgetEnabled())
            WatchlistWidgetWorker.Scheduler.schedule(context)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Removing the last widget cancels both unique work names used for the watchlist worker,
        // so neither keeps running with no widget left to fill.
        WorkManager.getInstance(context).apply {
            cancelUniqueWork("watchlist_widget_worker")
            cancelUniqueWork("watchlist_widget_worker_once")
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        AppWidgetManager.getInstance(context)
        // super.onReceive runs afterwards for every action, so the standard widget broadcasts
        // still reach onUpdate, onDeleted, onEnabled and onDisabled.
        when (intent.action) {
            "nb.features.platformwidget.savings.broadcast.UpdateWidget" -> {
                // Scheduled without the enrolment check that onEnabled applies.
                WatchlistWidgetWorker.Scheduler.schedule(context)
            }

            "com.cydalia.nb.watchlist_INSTRUMENT_CLICKED_ACTION" -> {
                // A click whose intent has no instrument id extra is ignored; otherwise the id is
                // copied into a new intent for WatchlistLinkActivity.
                intent.getStringExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA")?.let {
                    val watchlistIntent = Intent(context, WatchlistLinkActivity::class.java)
                    // NEW_TASK is required because the activity is started from a receiver context
                    // rather than from an activity.
                    watchlistIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    watchlistIntent.putExtra(
                        "com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA",
                        it,
                    )
                    context.startActivity(watchlistIntent)
                }
            }
        }
        super.onReceive(context, intent)
    }


    companion object {
        const val REQUEST_CODE = 0
    }

    object WidgetViewUpdater {
        fun updateViews(
            watchlist: Watchlist?,
            context: Context,
            ndmWidgetManager: NdmWidgetManager,
            views: RemoteViews,
            appWidgetManager: AppWidgetManager,
        ) {
            // A loaded watchlist is mapped, every widget is refreshed with the given views, then
            // each id the manager knows is told the list view's data changed so its collection
            // reloads.
            if (watchlist != null) {
                InstrumentMapper.map(watchlist)
                WatchlistWidgetUtils.updateAllWidgets(context, views)
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    ndmWidgetManager.getWidgetIds()!!.toIntArray(),
                    R.id.watchlist_listview,
                )
            } else {
                // A null watchlist leaves nothing to list, so the views show the prompt to follow
                // instruments instead.
                WatchlistWidgetUtils.showFollowingPrompt(context, views)
            }
        }
    }
}
