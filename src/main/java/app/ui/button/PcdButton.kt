package app.ui.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/**
 * Makes the element a button that reports its presses to [interactionSource] and calls [onClick]
 * on a tap. It draws no press indication: callers read the source and tint their own content.
 */
fun Modifier.pcdButton(interactionSource: MutableInteractionSource, onClick: () -> Unit): Modifier =
    clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
