package callbacks

import app.savings.configuration.WatchlistUiState
import nb.features.platformwidget.savings.watchlistwidget.configuration.WatchlistWidgetConfigurationActivity

/**
 * A tapped watchlist row on the configuration screen: the id becomes the selected one, kept in
 * lastSearchQuery (which the next load shows as selected) and shown at once in the content state.
 * Other states are left as they are.
 */
class ActivityCallback(
    @JvmField val kind: Int,
    @JvmField val activity: WatchlistWidgetConfigurationActivity
) : (String) -> Unit {

    override fun invoke(id: String) {
        val viewModel = activity.viewModel
        viewModel.lastSearchQuery = id
        val state = viewModel._uiState.value
        if (state is WatchlistUiState.Content) {
            viewModel._uiState.value = state.copy(selected = id)
        }
    }
}
