/*
 * Finishes the widget configuration activity for one widget id when invoked.
 */
package app.savings.configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity;

public final class WatchlistCancelAction implements Function0 {
    public final WatchlistWidgetConfigurationActivity activity;
    public final int widgetId;

    public WatchlistCancelAction(WatchlistWidgetConfigurationActivity activity, int widgetId) {
        this.activity = activity;
        this.widgetId = widgetId;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int marker = WatchlistWidgetConfigurationActivity.initMarker;
        WatchlistWidgetConfigurationActivity activity = this.activity;
        // Reports the result for the stored widgetId with the flag true first, then finish()
        // closes the activity; each invocation does both.
        activity.finishWithResult(this.widgetId, true);
        activity.finish();
        return Unit.INSTANCE;
    }
}
