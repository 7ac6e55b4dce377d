package theme

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.AttrRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import compose.theme.AppColors

/** True when the configuration is in night mode. */
@Composable
@ReadOnlyComposable
fun isNightMode(): Boolean =
    (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** Background of surfaces: white by day, near black at night. */
@Composable
fun surfaceColor(): Color = AppColors.surfaceColor()

/** The resource id that [attr] of this context's theme points at; 0 when the theme lacks it. */
fun Context.resolveThemeResourceId(@AttrRes attr: Int): Int = util.resolveThemeResourceId(this, attr)

/** The resource id that [attr] of [context]'s theme points at; 0 when the theme lacks it. */
@JvmName("resolveThemeResourceIdOf")
fun resolveThemeResourceId(context: Context, @AttrRes attr: Int): Int = util.resolveThemeResourceId(context, attr)

/** [light] in the light system theme, [dark] in the dark one. */
@Composable
fun themedColor(light: Color, dark: Color): Color = compose.theme.themedColor(light, dark)

/** Colour of the primary text in the current system theme. */
@Composable
fun primaryTextColor(): Color = themedColor(AppColors.primaryText, AppColors.primaryTextDark)

/** The accent colour in the current system theme. */
@Composable
fun accentColor(): Color = themedColor(AppColors.accent, AppColors.accentDark)

/** The thin line between the rows of a list. */
@Composable
fun ListDivider() = compose.components.AppDivider()
