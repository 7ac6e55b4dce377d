package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A list row with [title] as its label and [value] beside it. */
@Composable
fun ListItem(
    title: String,
    value: String,
    modifier: Modifier = Modifier
) {
    addLabelRow(modifier = modifier, label = title, value = value)
}
