package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import compose.theme.AppColors

/*
 * The app's Compose theme (compose.theme) under the names the screens of app.ui use.
 */

/** The app's dimensions. */
typealias AppDimens = compose.theme.Dimens

/** Applies the app's theme, dark when [darkTheme], to [content]. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    compose.theme.AppTheme(darkTheme = darkTheme, content = content)

/** The theme of the NCC design components: the app's theme. */
@Composable
fun NccTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) =
    compose.theme.AppTheme(darkTheme = darkTheme, content = content)

/** [light] in the light system theme, [dark] in the dark one. */
@Composable
fun themedColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)

/** Colour of the primary text. */
@Composable
fun textColor(): Color = themedColor(AppColors.textPrimary, AppColors.textPrimaryDark)

/** Background of the screens. */
@Composable
fun backgroundColor(): Color = themedColor(AppColors.background, AppColors.backgroundDark)

/** Background of cards and content sections. */
@Composable
fun cardBackgroundColor(): Color = compose.theme.cardBackgroundColor()

/** The medium spacing between and around elements. */
val spacingMedium: Dp = 16.dp

/** Text styles of the NCC design components. */
object NccTypography {
    /** Labels above values and fields. */
    val label: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp)

    /** Amounts shown large. */
    val amount: TextStyle = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)
}
