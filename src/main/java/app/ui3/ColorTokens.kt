/*
 * Defines default text selection colors, with a 40% alpha copy of one color as the background, and
 * a composition local that falls back to them when nothing is provided.
 */
package app.ui3

import androidx.compose.foundation.text.selection.TextSelectionColors as ColorScheme
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val defaultColors: ColorScheme = run {
  val foreground = (0xFF4286F4).toLong().let {
    val color = Color(it)
    ColorScheme(
      color,
      color.copy(alpha = 0.4f)
    )
  }
  foreground
}

val LocalTrendingColor = compositionLocalOf<ColorScheme>(defaultFactory = ColorTokens.DefaultColorsProvider)

object ColorTokens {

  object DefaultColorsProvider: () -> ColorScheme {
    override fun invoke(): ColorScheme {
      return defaultColors
    }
  }
}
