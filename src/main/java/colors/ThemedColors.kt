package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.util.selectThemeColorInverse as selectByNightMode

// Theme colour pickers for composables: the first colour in day mode, the second in night mode
// (see app.util.selectThemeColorInverse).

@Composable
fun themedColor(light: Color, dark: Color): Color = selectByNightMode(light, dark)

@Composable
fun selectThemeColor(lightColor: Color, darkColor: Color): Color = selectByNightMode(lightColor, darkColor)

@Composable
fun selectThemeColorInverse(light: Color, dark: Color): Color = selectByNightMode(light, dark)
