package theme

import androidx.compose.ui.text.font.FontFamily

/** The app's font families ([compose.theme.AppFonts]). */
object AppFonts {
    val primary: FontFamily = compose.theme.AppFonts.primary
    /** The family of titles and headings. */
    val titleFontFamily: FontFamily = compose.theme.AppFonts.heading
}
