package app.ui.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonColors

/**
 * Colors are required; the defaults are no border and the non-compact size.
 */
data class ButtonValues(
    val buttonColors: ButtonColors,
    val border: BorderStroke? = null,
    val isCompact: Boolean = false,
)
