/*
 * Turns a modifier into a click target with no press indication, or returns it as is, depending on
 * the enabled value fixed at construction.
 */
package app.ui.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Creates a clickable [Modifier] without indication when enabled, otherwise
 * returns the modifier unchanged.
 */
internal class ClickableModifierFactory(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier =
        if (enabled) {
            // Being inside the branch, this interaction source is forgotten when enabled is false
            // at this call site and created anew once it is true again.
            val interactionSource = remember { MutableInteractionSource() }
            modifier.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
        } else {
            modifier
        }
}
