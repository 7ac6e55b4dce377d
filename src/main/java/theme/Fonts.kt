package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font families, for Java callers too ([compose.theme.AppFonts]). */
object Fonts {
    @JvmField
    val primary: FontFamily = compose.theme.AppFonts.primary
}
