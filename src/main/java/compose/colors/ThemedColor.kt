package compose.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [light] in the light system theme, [dark] in the dark one; see [compose.theme.themedColor]. */
@Composable
fun themedColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)
