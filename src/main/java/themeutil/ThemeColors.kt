package themeutil

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [light] in the light system theme, [dark] in the dark one. */
@Composable
fun selectThemeColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)
