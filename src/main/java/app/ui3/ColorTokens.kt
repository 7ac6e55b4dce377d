package app.ui3

import E.Y_2
import Q0.y_2
import k1.t_2

val defaultColors: ColorScheme = run {
  // Top byte 0xFF makes this fully opaque.
  val foreground = (0xFF4286F4).toLong().let {
    val color = Y_2.c(it)
    ColorScheme(
      color,
      t_2.b(0.4f, color)
    )
  }
  foreground
}

val LocalTrendingColor = y_2.c<ColorScheme>(ColorTokens.DefaultColorsProvider)

object ColorTokens {

  // Every call returns the same shared defaultColors instance.
  object DefaultColorsProvider: () -> ColorScheme {
    override fun invoke(): ColorScheme {
      return defaultColors
    }
  }
}
