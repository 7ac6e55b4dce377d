/*
 * Lays out button composables in a full-width FlowRow, centred both ways, and wraps them onto new
 * lines when they do not fit.
 */
package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Because fillMaxWidth comes first, the caller's modifier is chained after it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun buttonRow(
    modifier: Modifier,
    buttons: ArrayList<(@Composable () -> Unit)>,
) = FlowRow(
    modifier = Modifier.fillMaxWidth().then(modifier),
    horizontalArrangement = Arrangement.Center,
    verticalArrangement = Arrangement.Center,
) {
    // Each button gets an equal share of the row's width
    buttons.forEach {
        // In a FlowRow the weight is shared per line, so buttons that wrap split the width of
        // their own line.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            it()
        }
    }
}
