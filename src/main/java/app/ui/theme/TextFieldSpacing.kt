package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The gap between a text field's label, its input and the helper or error text below it. */
val textFieldSpacing: Dp = 8.dp
