package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors

/**
 * Colors are required; the defaults are no border and loading off (the normal size and padding).
 */
data class ButtonValues(
    val content: ButtonColors,
    val border: BorderStroke? = null,
    val loading: Boolean = false,
)
