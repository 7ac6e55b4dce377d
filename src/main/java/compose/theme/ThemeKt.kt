/*
 * Wraps content in the app theme. It picks the accent color through selectThemeColorInverse,
 * builds a background overlay that mixes that color with fixed stops, and provides a new Holder,
 * the default typography and the overlay as composition locals. It then calls the AppTheme
 * overload that takes darkTheme.
 */
package compose.theme

import androidx.compose.runtime.Composable
import compose.CompositionLocalProvider
import compose.compositionLocalOf
import material.BackgroundOverlay
import material.LocalBackgroundOverlay
import palette.selectThemeColorInverse
import ripple.OverlayStops
import theme.isNightMode

/**
 * With no provider, the current value is a plain object.
 */
val LocalThemeHolder = compositionLocalOf { Any() }

@Composable
fun AppTheme(
    darkMode: Boolean = isNightMode(),
    content: @Composable () -> Unit
) {
    val accentColor = selectThemeColorInverse(
        AppColors.accentColor,
        AppColors.baseColor
    )

    val overlay = BackgroundOverlay(
        mixColor = accentColor, stops = OverlayStops(0.16f, 0.24f, 0.08f, 0.24f)
    )

    CompositionLocalProvider(
        LocalThemeHolder provides Holder(),
        LocalTheme provides AppTypography.Default,
        LocalBackgroundOverlay provides overlay
    ) {
        AppTheme(darkTheme = darkMode, content = content)
    }
}
