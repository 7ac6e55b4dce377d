/*
 * Supplies the rows of a watchlist widget's collection view. The service reads the widget id from
 * the binding intent and builds one factory for it. The factory takes its repositories from the
 * global Koin container and loads its item list in onCreate and again in onDataSetChanged. If the
 * datastore knows the widget, items come from that widget's saved watchlist, otherwise from the
 * first watchlist the repository returns. Each row shows the instrument name, its flag, its daily
 * change and a cached graph bitmap, and carries a fill-in click intent.
 */
package nb.features.platformwidget.savings.watchlistwidget.service

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.factories.NumberFormats
import app.base.InstrumentMapper
import nb.features.platformwidget.savings.R
import org.koin.core.context.GlobalContext
import app.widget.watchlist.GraphBitmapRepository
import app.widget.watchlist.WatchlistItem
import app.widget.watchlist.WidgetWatchlistRepository
import java.io.File
import java.math.BigDecimal

class WatchlistWidgetService() : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // Missing extras or a missing id both yield INVALID_APPWIDGET_ID, which is passed on
        // unchanged.
        val widgetId = intent.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID,
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        return WatchlistViewsFactory(applicationContext, widgetId)
    }


    /**
     * Declared inner so that rows can use the service's getColor.
     */
    inner class WatchlistViewsFactory(
        private val context: Context,
        private val appWidgetId: Int,
    ) : RemoteViewsFactory {

        /**
         * Resolved when the factory is constructed, so Koin must already be started.
         */
        private val repository: WidgetWatchlistRepository = GlobalContext.get().get()

        private val graphImageStore: GraphBitmapRepository = GlobalContext.get().get()

        /**
         * Assigned in onCreate; getCount or getViewAt before that would throw.
         */
        private lateinit var watchListItems: List<WatchlistItem>


        override fun onCreate() {
            // A known widget whose saved watchlist is missing yields an empty list and does not
            // fall back to the first watchlist.
            watchListItems = if (repository.getWidgetDatastore().hasWidget(appWidgetId)) {
                val savedWatchlist = repository.findItem(appWidgetId)
                val items = savedWatchlist?.let {
                    InstrumentMapper.toWatchlistItems(it)
                }.orEmpty()
                items
            } else {
                val items = repository.getItems().firstOrNull()?.let {
                    InstrumentMapper.toWatchlistItems(it)
                }.orEmpty()
                items
            }
        }

        override fun onDataSetChanged() {
            // Update the data to show when widget refreshes
            watchListItems = if (repository.getWidgetDatastore().hasWidget(appWidgetId)) {
                val savedWatchlist = repository.findItem(appWidgetId)
                val items = savedWatchlist?.let {
                    InstrumentMapper.toWatchlistItems(it)
                }.orEmpty()
                items
            } else {
                val items = repository.getItems().firstOrNull()?.let {
                    InstrumentMapper.toWatchlistItems(it)
                }.orEmpty()
                items
            }

        }

        override fun onDestroy() {
        }

        override fun getCount(): Int = watchListItems.size

        override fun getViewAt(position: Int): RemoteViews {
            val row = RemoteViews(
                context.packageName,
                R.layout.savings_watchlist_widget_row,
            )
            // Position must be below getCount, or this throws.
            val item = watchListItems[position]

            row.setTextViewText(R.id.savings_watchlist_instrument, item.instrumentName)
            row.setImageViewResource(
                R.id.savings_watchlist_instrument_flag,
                item.flagCode?.let { code ->
                    val resId = context.resources.getIdentifier(
                        "savings_flag_${code.lowercase()}",
                        "drawable",
                        context.packageName,
                    )
                    // getIdentifier returns 0 when no drawable has the name; flag code "US" looks
                    // for savings_flag_us and falls back to the missing-flag image.
                    if (resId != 0) resId else R.drawable.savings_flag_missing
                } ?: R.drawable.savings_flag_missing,
            )

            // Daily P/L
            item.dailyChangePct?.let { pct ->
                val isPositive = pct >= BigDecimal.ZERO
                // Zero counts as positive, so a 0 change gets a "+" sign and the profit colour.
                val sign = if (isPositive) "+" else ""
                val percent = NumberFormats.formatPercent(pct)
                val arrow = sign + percent
                val colorRes = if (isPositive) {
                    R.color.savings_widget_profit_text
                } else {
                    R.color.savings_widget_loss_text
                }

                row.setTextViewText(R.id.savings_watchlist_daily_profit, arrow)
                row.setTextColor(R.id.savings_watchlist_daily_profit, this@WatchlistWidgetService.getColor(colorRes))
            } ?: run {
                // A null change shows a dash in the primary font colour.
                row.setTextViewText(R.id.savings_watchlist_daily_profit, "—")
                row.setTextColor(
                    R.id.savings_watchlist_daily_profit,
                    this@WatchlistWidgetService.getColor(R.color.savings_widget_primary_font),
                )
            }

            // Make the row clickable
            val intent = Intent().apply {
                putExtra("com.cydalia.nb.watchlist_INSTRUMENT_ID_EXTRA", item.instrumentId)
            }
            // On click, the framework merges this fill-in intent into the collection's
            // pending-intent template.
            row.setOnClickFillInIntent(R.id.savings_watchlist_instrument_row, intent)

            // ---- Graph image loading & error handling ----
            try {
                // The infix and binds tighter than ==, so the masked mode is compared to
                // UI_MODE_NIGHT_YES.
                val isNightMode = context.resources.configuration.uiMode and
                        Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

                // The file GraphBitmapRepository saved for this instrument and mode:
                // graph_images/<id>_<isDaymode>.bmp in the cache dir.
                val bitmapFile = File(
                    File(context.cacheDir, "graph_images"),
                    "${item.instrumentId}_${!isNightMode}.bmp",
                )

                val path = bitmapFile.absolutePath
                // decodeFile returns null for a missing or undecodable file, and the error view is
                // shown instead.
                val bitmap = BitmapFactory.decodeFile(path)
                if (bitmap != null) {
                    row.setImageViewBitmap(R.id.savings_watchlist_instrument_graph, bitmap)
                    row.setViewVisibility(R.id.savings_watchlist_instrument_graph, android.view.View.VISIBLE)
                    row.setViewVisibility(
                        R.id.savings_watchlist_instrument_graph_error,
                        android.view.View.GONE,
                    )
                } else {
                    row.setViewVisibility(R.id.savings_watchlist_instrument_graph, android.view.View.GONE)
                    row.setViewVisibility(
                        R.id.savings_watchlist_instrument_graph_error,
                        android.view.View.VISIBLE,
                    )
                }
            } catch (e: Exception) {
                // Any failure while building the path or decoding also hides the graph and shows
                // the error view.
                row.setViewVisibility(R.id.savings_watchlist_instrument_graph, android.view.View.GONE)
                row.setViewVisibility(
                    R.id.savings_watchlist_instrument_graph_error,
                    android.view.View.VISIBLE,
                )
            }

            return row
        }

        /**
         * Returning null lets the framework use its default loading view.
         */
        override fun getLoadingView(): RemoteViews? = null

        override fun getViewTypeCount(): Int = 1

        /**
         * Ids are positions, so a row's id follows its index and not its instrument.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun hasStableIds(): Boolean = true
    }
}
