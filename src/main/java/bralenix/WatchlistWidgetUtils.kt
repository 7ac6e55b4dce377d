/*
 * Renders the watchlist home-screen widgets through one shared RemoteViews object and pushes it to
 * each widget id that NdmWidgetManager lists. setLoadingState switches between the spinner and the
 * content. updateAllWidgets picks a watchlist for each widget and passes it to
 * updateWidgetContent, which shows the list, an empty-list state or a following prompt.
 * showEmptyState draws every state that is not the list, for the following, login and unauthorized
 * paths alike. The view calls only edit the RemoteViews, and nothing reaches the screen until
 * AppWidgetManager.updateAppWidget runs, which the looping methods call once per id.
 */
package bralenix

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import core.AppRoute
import nb.features.platformwidget.savings.R as SavingsResources
import nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider
import nb.features.platformwidget.savings.watchlistwidget.WatchlistLinkActivity
import nb.features.platformwidget.savings.watchlistwidget.service.WatchlistWidgetService
import org.koin.core.context.GlobalContext
import app.widget.watchlist.WidgetWatchlistRepository
import app.base.InstrumentMapper.toWatchlistItems as readFileText
import app.watchlist.model.Watchlist
import app.widget.NdmWidgetManager

object WatchlistWidgetUtils {
    /**
     * Clears the loading state, then for each widget id builds an adapter intent for
     * WatchlistWidgetService, fills the views and pushes them. The same RemoteViews instance is
     * edited and pushed for every id, so each pass has to set every view state it relies on.
     */
    fun updateAllWidgets(context: Context, remoteViews: RemoteViews) {
        val context2 = context
        val remoteViews2 = remoteViews
        setLoadingState(remoteViews2, false)
        val ndmWidgetManager = GlobalContext.get().get<NdmWidgetManager>()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetWatchlistRepository = GlobalContext.get().get<WidgetWatchlistRepository>()
        val iter: Iterator<Int> = ndmWidgetManager.widgetIds().iterator()
        while (iter.hasNext()) {
            val appWidgetId = iter.next()
            val intent = Intent(context2, WatchlistWidgetService::class.java)
            intent.putExtra("appWidgetId", appWidgetId)
            // toUri(1) is Intent.URI_INTENT_SCHEME, so the data now carries the appWidgetId extra.
            // Intent equality ignores extras, so without this the adapter intents for ids 5 and 7
            // would count as the same intent.
            val fromParts = Uri.parse(intent.toUri(1))
            intent.data = fromParts
            val watchlistDatastore = widgetWatchlistRepository.getWidgetDatastore()
            // A widget with its own stored watchlist shows that one. Otherwise it falls back to
            // the first of getItems(), and when there are no items, firstOrNull gives null and
            // leads to the following prompt.
            if (watchlistDatastore.hasWidget(appWidgetId)) {
                updateWidgetContent(
                    remoteViews2,
                    widgetWatchlistRepository.findItem(appWidgetId),
                    intent,
                    context2,
                    appWidgetId,
                    remoteViews2,
                )
            } else {
                val items = widgetWatchlistRepository.getItems()
                updateWidgetContent(
                    remoteViews2,
                    items.firstOrNull(),
                    intent,
                    context2,
                    appWidgetId,
                    remoteViews2,
                )
            }
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Picks one of three states. A non-null watchlist whose readFileText result is non-empty gets
     * the scrolling list, and a non-null one with an empty result gets the empty-list state. A
     * null watchlist gets the following prompt. updateAllWidgets passes the same object for both
     * RemoteViews parameters. Nothing is pushed here.
     */
    fun updateWidgetContent(
        remoteViews: RemoteViews,
        watchlist: Watchlist?,
        intent: Intent,
        context: Context,
        id: Int,
        remoteViewEmptyContent: RemoteViews,
    ) {
        // 0 is View.VISIBLE and 8 is View.GONE. The name set here, even when null, is overwritten
        // by showEmptyState in both non-list branches.
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_content, 0)
        remoteViews.setTextViewText(
            SavingsResources.id.watchlist_name,
            watchlist?.name,
        )
        if (watchlist != null &&
            !readFileText(watchlist).isEmpty()
        ) {
            remoteViews.setViewVisibility(SavingsResources.id.watchlist_listview, 0)
            remoteViews.setViewVisibility(SavingsResources.id.watchlist_image, 8)
            remoteViews.setViewVisibility(SavingsResources.id.watchlist_title, 8)
            remoteViews.setViewVisibility(SavingsResources.id.watchlist_prompt, 8)
            // Removes any empty-state, following or login click handler that earlier passes left
            // on the shared views.
            remoteViews.setOnClickPendingIntent(SavingsResources.id.watchlist_content, null)
            remoteViews.setRemoteAdapter(
                SavingsResources.id.watchlist_listview,
                intent,
            )
            // A row tap is broadcast to WatchlistAppWidgetProvider with this action and the widget
            // id.
            val clickIntent = Intent(context, WatchlistAppWidgetProvider::class.java)
            clickIntent.action = "com.cydalia.nb.watchlist_INSTRUMENT_CLICKED_ACTION"
            clickIntent.putExtra("appWidgetId", id)
            // Every widget uses request code 0, so only this differing data keeps one widget's
            // template from being replaced by another's under FLAG_UPDATE_CURRENT.
            clickIntent.data = Uri.parse(clickIntent.toUri(1))
            // Mutable so that the list items can fill in this template.
            val clickPendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                clickIntent,
                (
                    PendingIntent.FLAG_MUTABLE or
                        PendingIntent.FLAG_UPDATE_CURRENT
                    ),
            )
            remoteViewEmptyContent.setPendingIntentTemplate(
                SavingsResources.id.watchlist_listview,
                clickPendingIntent,
            )
        } else if (watchlist != null &&
            readFileText(watchlist).isEmpty()
        ) {
            // Tapping the empty-list state opens WatchlistLinkActivity with the find-investments
            // extra. NEW_TASK is needed because the start comes from outside an activity.
            val intent = Intent(context, WatchlistLinkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("com.cydalia.nb.WATCHLIST_FIND_INVESTMENTS_MWA_EXTRA", true)
            intent.data = Uri.parse(intent.toUri(1))
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                (
                    PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
                    ),
            )
            val empty_state_icon =
                SavingsResources.drawable.savings_widget_empty_state_icon
            val watchlist_no_content_title =
                SavingsResources.string.savings_widget_watchlist_no_content_title
            val watchlist_no_products_on_list =
                SavingsResources.string.savings_widget_watchlist_no_products_on_list
            showEmptyState(
                context,
                remoteViewEmptyContent,
                watchlist.name,
                empty_state_icon,
                watchlist_no_content_title,
                watchlist_no_products_on_list,
                pendingIntent,
            )
        } else {
            // This fills the following prompt for id only; the caller pushes it.
            showFollowingPromptFor(
                context,
                remoteViewEmptyContent,
                GlobalContext.get().get<WidgetWatchlistRepository>().findItem(id)?.name,
            )
        }
    }

    /**
     * Puts every listed widget into the following prompt. It clears loading, shows each widget's
     * stored watchlist name (or the follow-list text when none is stored) over the no-content
     * title and prompt, and pushes the views per id. One PendingIntent, built before the loop,
     * serves all widgets because its intent carries no widget id.
     */
    fun showFollowingPrompt(context: Context, remoteViews: RemoteViews) {
        val intent = Intent(context, WatchlistLinkActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("com.cydalia.nb.WATCHLIST_FOLLOWING_MWA_EXTRA", true)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            (
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
                ),
        )
        setLoadingState(remoteViews, false)
        val ndmWidgetManager = GlobalContext.get().get<NdmWidgetManager>()
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val widgetWatchlistRepository = GlobalContext.get().get<WidgetWatchlistRepository>()
        val iter: Iterator<Int> = ndmWidgetManager.widgetIds().iterator()
        while (iter.hasNext()) {
            val appWidgetId = iter.next()
            val watchlist = widgetWatchlistRepository.findItem(appWidgetId)
            val empty_state_icon =
                SavingsResources.drawable.savings_widget_empty_state_icon
            val watchlist_no_content_title =
                SavingsResources.string.savings_widget_watchlist_no_content_title
            val watchlist_no_content_prompt =
                SavingsResources.string.savings_widget_watchlist_no_content_prompt
            showEmptyState(
                context,
                remoteViews,
                if (watchlist == null) null else watchlist.name,
                empty_state_icon,
                watchlist_no_content_title,
                watchlist_no_content_prompt,
                pendingIntent,
            )
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Builds the same following intent and texts as showFollowingPrompt, but for a single name and
     * without touching the loading state.
     */
    private fun showFollowingPromptFor(context: Context, remoteViews: RemoteViews, watchlistName: String?) {
        val intent = Intent(context, WatchlistLinkActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("com.cydalia.nb.WATCHLIST_FOLLOWING_MWA_EXTRA", true)
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            (
                PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
                ),
        )
        showEmptyState(
            context,
            remoteViews,
            watchlistName,
            SavingsResources.drawable.savings_widget_empty_state_icon,
            SavingsResources.string.savings_widget_watchlist_no_content_title,
            SavingsResources.string.savings_widget_watchlist_no_content_prompt,
            pendingIntent,
        )
    }

    /**
     * Shows exactly one of spinner and content. true gives watchlist_loading VISIBLE (0) and
     * watchlist_content GONE (8), and false gives the reverse.
     */
    fun setLoadingState(remoteViews: RemoteViews, isLoading: Boolean) {
        val content_visibility = if (!isLoading) 0 else 8
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_loading, if (isLoading) 0 else 8)
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_content, `content_visibility`)
    }

    /**
     * Hides the list, shows the image, title and prompt, and makes the whole content area launch
     * pendingIntent. title and prompt are string resource ids read with getText, and icon is a
     * drawable id.
     */
    fun showEmptyState(
        context: Context,
        remoteViews: RemoteViews,
        watchlistName: String?,
        icon: Int,
        title: Int,
        prompt: Int,
        pendingIntent: PendingIntent,
    ) {
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_listview, 8)
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_image, 0)
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_title, 0)
        remoteViews.setViewVisibility(SavingsResources.id.watchlist_prompt, 0)
        val values = SavingsResources.id.watchlist_name
        var watchlistName = watchlistName
        // A null name, which showLoginPrompt always passes, is replaced by the follow-list string.
        if (watchlistName == null) {
            watchlistName = context.getString(SavingsResources.string.savings_widget_watchlist_follow_list)
        }
        remoteViews.setTextViewText(values, watchlistName)
        remoteViews.setTextViewText(SavingsResources.id.watchlist_title, context.getText(title))
        remoteViews.setTextViewText(SavingsResources.id.watchlist_prompt, context.getText(prompt))
        remoteViews.setImageViewResource(SavingsResources.id.watchlist_image, icon)
        remoteViews.setOnClickPendingIntent(SavingsResources.id.watchlist_content, pendingIntent)
    }

    /**
     * Puts every listed widget into the loading state and pushes it. Only visibilities change, so
     * no Context is needed.
     */
    fun showLoadingForAll(ndmWidgetManager: NdmWidgetManager, remoteViews: RemoteViews, appWidgetManager: AppWidgetManager) {
        val iter: Iterator<Int> = ndmWidgetManager.widgetIds().iterator()
        while (iter.hasNext()) {
            val appWidgetId = iter.next()
            setLoadingState(remoteViews, true)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Shows the padlock login prompt on every listed widget. Loading is cleared for each id so the
     * message is visible.
     */
    fun showUnauthorized(
        context: Context,
        ndmWidgetManager: NdmWidgetManager,
        remoteViews: RemoteViews,
        appWidgetManager: AppWidgetManager,
    ) {
        val empty_state_icon_padlock = SavingsResources.drawable.savings_widget_padlock_icon
        val unauthorized_title = SavingsResources.string.savings_widget_watchlist_unauthorized_title
        val unauthorized_prompt = SavingsResources.string.savings_widget_watchlist_unauthorized_prompt
        val iter: Iterator<Int> = ndmWidgetManager.widgetIds().iterator()
        while (iter.hasNext()) {
            val appWidgetId = iter.next()
            setLoadingState(remoteViews, false)
            showLoginPrompt(context, remoteViews, `empty_state_icon_padlock`, unauthorized_title, unauthorized_prompt)
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        }
    }

    /**
     * Draws an empty state with no watchlist name, so the follow-list text becomes the header. A
     * tap opens the activity class that AppRoute.LOGIN_ACTIVITY resolves to.
     */
    fun showLoginPrompt(context: Context, remoteViews: RemoteViews, icon: Int, title: Int, prompt: Int) {
        showEmptyState(
            context,
            remoteViews,
            null,
            icon,
            title,
            prompt,
            PendingIntent.getActivity(
                context,
                0,
                Intent(context, AppRoute.LOGIN_ACTIVITY.activityClass()),
                (
                    PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_IMMUTABLE
                    ),
            ),
        )
    }
}
