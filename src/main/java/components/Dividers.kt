package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A thin full-width line between rows; see [compose.components.AppDivider]. */
@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    compose.components.AppDivider(modifier)
}

/** A thin full-width line between rows; see [compose.components.AppDivider]. */
@Composable
fun divider(modifier: Modifier = Modifier) {
    compose.components.AppDivider(modifier)
}
