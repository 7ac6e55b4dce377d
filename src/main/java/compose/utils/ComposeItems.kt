package compose.utils

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

/** [light] in the light system theme, [dark] in the dark one; see [compose.theme.themedColor]. */
@Composable
fun themedColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)

/** Makes a list row clickable as a button, with the theme's ripple. */
fun Modifier.clickableItem(enabled: Boolean = true, onClick: () -> Unit): Modifier =
    clickable(enabled = enabled, role = Role.Button, onClick = onClick)
