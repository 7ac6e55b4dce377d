package compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** [light] in the light system theme, [dark] in the dark one. */
@Composable
fun themedColor(light: Color, dark: Color): Color = if (isSystemInDarkTheme()) dark else light

/** [light] in the light system theme, [dark] in the dark one. */
@Composable
fun selectThemeColor(light: Color, dark: Color): Color = themedColor(light, dark)

/** Background of cards and content sections. */
@Composable
fun cardBackgroundColor(): Color = AppColors.cardBackground()

/** Tint of the primary icons. */
@Composable
fun iconPrimary(): Color = AppColors.iconPrimary()

/** Colour of the primary text. */
@Composable
fun textPrimary(): Color = AppColors.textPrimary()
