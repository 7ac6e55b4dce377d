package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Compose's size modifiers (SizeKt) under their minified name, in a form Java callers can call:
 * the sizes are plain dp values (a Dp's float).
 */
object f_2 {

    /** The [fraction] of the available width. */
    @JvmStatic
    fun d(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    /** A fixed height. */
    @JvmStatic
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    fun e(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

    /** The same fixed width and height. */
    @JvmStatic
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(Dp(size))

    fun j(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

    /** A fixed width. */
    @JvmStatic
    fun n(modifier: Modifier, width: Float): Modifier = modifier.width(Dp(width))

    fun n(modifier: Modifier, width: Dp): Modifier = modifier.width(width)
}
