package app.ui.color

import androidx.compose.ui.graphics.Color

/** Helpers on colours held as packed Compose colour values. */
object Color2 {
    /** [color] with its alpha replaced by [alpha] (0..1). */
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
