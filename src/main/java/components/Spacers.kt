package components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Empty space of the size that [modifier] gives it. */
@Composable
fun AppSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier)
}

/** Vertical gap of the height that [modifier] gives it. */
@Composable
fun VerticalSpacer(modifier: Modifier = Modifier) {
    Spacer(modifier = modifier)
}
