package app.ui.button

import androidx.compose.runtime.Composable

/** A full-width divider between two rows. */
@Composable
fun showDivider() {
    Divider()
}
