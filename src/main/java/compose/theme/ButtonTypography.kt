package compose.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * Font families used by buttons, amounts and the text around them.
 */
object ButtonTypography {
    val fontFamily: FontFamily = AppFonts.primary
    val font: FontFamily = AppFonts.primary
    val label: FontFamily = AppFonts.primary
    val labelFontFamily: FontFamily = AppFonts.primary
    val primaryFontFamily: FontFamily = AppFonts.primary
    val secondaryFontFamily: FontFamily = AppFonts.secondary
    val body: FontFamily = AppFonts.body
    val bodyFont: FontFamily = AppFonts.body
    val bodyFontFamily: FontFamily = AppFonts.body
    val amountFontFamily: FontFamily = AppFonts.heading
    val headlineFont: FontFamily = AppFonts.heading
    val headlineFontFamily: FontFamily = AppFonts.heading
}
