/*
 * Finishes adding a watchlist widget once its selection is saved. It reports the result for the
 * widget id to the configuration activity, draws the widget's first views and then closes the
 * activity. The repository and widget manager come from the global Koin context rather than the
 * constructor, so Koin must be started before this runs.
 */
package app.savings.configuration

import android.appwidget.AppWidgetManager
import android.widget.RemoteViews
import app.widget.NdmWidgetManager
import app.widget.watchlist.WidgetWatchlistRepository
import nb.features.platformwidget.savings.R
import nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider
import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity
import org.koin.core.context.GlobalContext

class OnFullyAddedAction(
    private val activity: WatchlistWidgetConfigurationActivity,
    private val widgetId: Int
) : () -> Unit {

    override fun invoke() {
        activity.finishWithResult(widgetId, true)

        val appWidgetManager = AppWidgetManager.getInstance(activity)
        val watchlistRepository = GlobalContext.get().get<WidgetWatchlistRepository>()
        val ndmWidgetManager = GlobalContext.get().get<NdmWidgetManager>()
        val remoteViews =
            RemoteViews(activity.packageName, R.layout.savings_watchlist_widget_layout)
        // When the datastore has an entry for this widget, its own item is shown. Otherwise the
        // repository's first item is used, which is null when there are no items.
        if (watchlistRepository.getWidgetDatastore().hasWidget(widgetId)) {
            WatchlistAppWidgetProvider.WidgetViewUpdater.updateViews(
                watchlistRepository.findItem(widgetId),
                activity,
                ndmWidgetManager,
                remoteViews,
                appWidgetManager
            )
        } else {
            WatchlistAppWidgetProvider.WidgetViewUpdater.updateViews(
                watchlistRepository.getItems().firstOrNull(),
                activity,
                ndmWidgetManager,
                remoteViews,
                appWidgetManager
            )
        }

        // The activity is closed only after updateViews has been called, so the widget has already
        // been given its views.
        activity.finish()
    }
}
