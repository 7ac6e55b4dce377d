package app.ui.theme

import androidx.compose.runtime.Immutable

/**
 * The colours of a selectable card, as packed colour values: its container, its content, and its
 * content when disabled.
 */
@Immutable
data class RadioButtonColors(
    val containerColor: Long,
    val contentColor: Long,
    val disabledContentColor: Long,
)
