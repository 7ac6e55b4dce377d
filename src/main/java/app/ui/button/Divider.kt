package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.components.AppDivider

/** A thin full-width line between rows; see [compose.components.AppDivider]. */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    AppDivider(modifier)
}
