/*
 * Wraps the badge content in AppTheme and a FlowRow, whose scope BadgeFlowContent needs for its
 * align modifiers.
 */
package app.cards.ui2

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import app.cards4.CardsViewModel
import compose.theme.AppTheme

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BadgeScreen(badgeState: CardsViewModel.UiState.Loaded) {
    AppTheme(false) {
        FlowRow {
            BadgeFlowContent(badgeState)
        }
    }
}
