package compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the Compose screens. An instance is what [LocalTheme] provides; the companion
 * holds the shared styles that screens read directly.
 */
class AppTypography(
    val body: TextStyle = AppTypography.body,
    val bodyBold: TextStyle = AppTypography.body.copy(fontWeight = FontWeight.Bold),
    val caption: TextStyle = AppTypography.caption,
    val heading: TextStyle = AppTypography.heading,
    val headline: TextStyle = AppTypography.headline,
    val title: TextStyle = AppTypography.title,
    val sectionTitle: TextStyle = AppTypography.subtitle,
    val primaryText: TextStyle = AppTypography.primaryTextStyle,
    val secondaryText: TextStyle = AppTypography.secondaryTextStyle,
    val textButtonPrimary: TextStyle = AppTypography.button,
    val bodyText: TextStyle = AppTypography.body,
    val captionText: TextStyle = AppTypography.caption,
    val labelText: TextStyle = AppTypography.bodySmall,
    val valueText: TextStyle = AppTypography.bodyMedium,
    val lightRegularBody: TextStyle = AppTypography.body.copy(fontWeight = FontWeight.Light),
    val lightRegularHeadline2Big: TextStyle = AppTypography.headline.copy(fontWeight = FontWeight.Light, fontSize = 32.sp, lineHeight = 38.sp),
) {
    /**
     * The styles whose names the instance properties share; the companion reads them through
     * getters, so the two sets of backing fields do not meet in one class file.
     */
    private object Base {
        val body: TextStyle = style(16, 22)
        val caption: TextStyle = style(12, 16)
        val title: TextStyle = style(20, 26, FontWeight.Bold)
        val heading: TextStyle = style(18, 24, FontWeight.Bold)
        val headline: TextStyle = style(24, 30, FontWeight.Bold)
    }

    companion object {
        val body: TextStyle get() = Base.body
        val bodyMedium: TextStyle = style(16, 22, FontWeight.Medium)
        val bodySmall: TextStyle = style(14, 20)
        val small: TextStyle = style(12, 16)
        val caption: TextStyle get() = Base.caption
        val title: TextStyle get() = Base.title
        val titleNormal: TextStyle = style(20, 26)
        val subtitle: TextStyle = style(16, 22, FontWeight.Bold)
        val heading: TextStyle get() = Base.heading
        val headline: TextStyle get() = Base.headline
        val header: TextStyle = heading
        val button: TextStyle = style(16, 20, FontWeight.Medium)
        val link: TextStyle = style(14, 20, FontWeight.Medium)
        val lightRegularSmall: TextStyle = style(12, 16, FontWeight.Light)

        @get:JvmName("getBodyUpper")
        val Body: TextStyle = body
        @get:JvmName("getTitleUpper")
        val Title: TextStyle = title
        val bodyStyle: TextStyle = body
        val titleStyle: TextStyle = title
        val captionStyle: TextStyle = caption
        val headerStyle: TextStyle = heading
        val labelStyle: TextStyle = bodySmall
        val primaryTextStyle: TextStyle = body
        val secondaryTextStyle: TextStyle = bodySmall
        val itemTitle: TextStyle = bodyMedium
        val itemSubtitle: TextStyle = bodySmall
        val itemDescription: TextStyle = bodySmall
        val listItem: TextStyle = body
        val cardText: TextStyle = bodySmall
        val bannerText: TextStyle = bodySmall
        val dialogText: TextStyle = body
        val infoText: TextStyle = bodySmall
        val infoRowText: TextStyle = bodySmall
        val inputText: TextStyle = body
        val statusText: TextStyle = caption
        val c: TextStyle = bodySmall
        val e: TextStyle = subtitle

        /** The typography that [AppTheme] provides. */
        val Default: AppTypography = AppTypography()
    }
}

private fun style(size: Int, line: Int, weight: FontWeight = FontWeight.Normal) = TextStyle(
    fontFamily = AppFonts.primary,
    fontWeight = weight,
    fontSize = size.sp,
    lineHeight = line.sp
)
