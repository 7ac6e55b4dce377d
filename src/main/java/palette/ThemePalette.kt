package palette

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [dark] in the dark theme, else [light] (as app.util.selectThemeColorInverse). */
@Composable
fun selectThemeColorInverse(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)
