package actions

import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity

/**
 * The watchlist configuration screen's back arrow: closes the screen, leaving the result that
 * onCreate set (cancelled for the widget id).
 */
class ActivityAction(
    @JvmField val kind: Int,
    @JvmField val activity: WatchlistWidgetConfigurationActivity
) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
