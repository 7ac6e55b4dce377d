package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Compose's padding modifiers (PaddingKt) under their minified name, in a form Java callers can
 * call: the sizes are plain dp values (a Dp's float). The masked forms take the default, no
 * padding, for each side whose bit is set (bit 1 the first side, 2 the second ...).
 */
object e_2 {

    /** The same padding on all four sides. */
    @JvmStatic
    fun e(modifier: Modifier, all: Float): Modifier = modifier.padding(Dp(all))

    fun e(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

    /** [horizontal] padding left and right, [vertical] padding top and bottom. */
    @JvmStatic
    fun f(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal = Dp(horizontal), vertical = Dp(vertical))

    fun f(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier =
        modifier.padding(horizontal = horizontal, vertical = vertical)

    /** As [f], with the sides whose bit is set in [mask] left without padding. */
    @JvmStatic
    fun g(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        f(modifier, masked(horizontal, mask, 1), masked(vertical, mask, 2))

    /** Padding on each side, in the order start, top, end, bottom. */
    @JvmStatic
    fun h(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        modifier.padding(start = Dp(start), top = Dp(top), end = Dp(end), bottom = Dp(bottom))

    fun h(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier =
        modifier.padding(start = start, top = top, end = end, bottom = bottom)

    /** As [h], with the sides whose bit is set in [mask] (1 start, 2 top, 4 end, 8 bottom) left without padding. */
    @JvmStatic
    fun i(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
        h(modifier, masked(start, mask, 1), masked(top, mask, 2), masked(end, mask, 4), masked(bottom, mask, 8))

    private fun masked(value: Float, mask: Int, bit: Int): Float = if (mask and bit != 0) 0f else value
}
