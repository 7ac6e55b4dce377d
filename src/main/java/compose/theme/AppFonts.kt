package compose.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * Font families of the Compose screens: [primary] for body text, [heading] for titles and
 * [secondary] for supporting text.
 */
object AppFonts {
    val primary: FontFamily = FontFamily.SansSerif
    val secondary: FontFamily = FontFamily.SansSerif
    val heading: FontFamily = FontFamily.SansSerif
    val body: FontFamily = primary
    val defaultFamily: FontFamily = primary
    val fontFamily: FontFamily = primary
    val family: FontFamily = primary
}
