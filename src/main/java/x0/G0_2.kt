package x0

import androidx.compose.foundation.layout.WindowInsetsSides

/**
 * The window inset sides that the full screens pad for, under their minified name: left, right
 * and bottom (the top is the app bar's).
 */
object G0_2 {

    val e: WindowInsetsSides = WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom
}
