/*
 * Handles a tapped watchlist. It starts the save task on the view model's scope with the IO
 * dispatcher and passes it a completion action tied to this activity and widget id.
 */
package app.savings.configuration

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity

class WatchlistSelectAction(
    private val activity: WatchlistWidgetConfigurationActivity,
    private val widgetId: Int
) : (String) -> Unit {

    override fun invoke(selectedId: String) {
        with(activity.viewModel) {
            val onFullyAdded = OnFullyAddedAction(activity, widgetId)
            viewModelScope.launch(ioDispatcher) {
                SaveWidgetSelectionTask(this@with, widgetId, selectedId, onFullyAdded).invoke()
            }
        }
    }
}
