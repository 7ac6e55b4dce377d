package nb.features.home.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.coroutines.ProductsViewModel
import app.money.widgets.WidgetGroupCounters

/**
 * The content of [HomeComposeFragment]: the widget group's product counter for the view model's
 * current state and group type (nothing while loading or after an error).
 */
@Composable
fun HomeScreenContent(viewModel: ProductsViewModel) {
    val state by viewModel.uiState.collectAsState()
    WidgetGroupCounters.renderWidgetGroup(state, viewModel.widgetGroupType)
}
