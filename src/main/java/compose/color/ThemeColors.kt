package compose.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [light] in the light system theme, [dark] in the dark one; see [compose.theme.themedColor]. */
@Composable
fun themedColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)

/** [light] in the light system theme, [dark] in the dark one; see [compose.theme.themedColor]. */
@Composable
fun themeColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)

/** [light] in the light system theme, [dark] in the dark one; see [compose.theme.themedColor]. */
@Composable
fun selectThemeColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)
