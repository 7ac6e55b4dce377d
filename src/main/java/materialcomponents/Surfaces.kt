package materialcomponents

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** Material surfaces, for composable code that passes its composer on by hand. */
object Surfaces {

    /**
     * Material's Surface. [color] and [contentColor] are colours' packed values, [elevation] is in
     * dp and [content] is a composable lambda (a function of the composer and its changed flags).
     * Each bit of [default] stands for one parameter of Surface in its own order (border at bit 4,
     * which these callers never pass): a set bit takes Surface's own default.
     */
    @JvmStatic
    fun surface(
        modifier: Modifier?,
        shape: Shape?,
        color: Long,
        contentColor: Long,
        elevation: Float,
        content: (Composer, Int) -> Any?,
        composer: Composer,
        changed: Int,
        default: Int,
    ) {
        @Suppress("UNCHECKED_CAST")
        val surfaceContent = (content as Any) as @Composable () -> Unit
        val block: @Composable () -> Unit = {
            val surfaceColor = if (default and 0x4 != 0) MaterialTheme.colors.surface else Color(color.toULong())
            Surface(
                modifier = if (default and 0x1 != 0 || modifier == null) Modifier else modifier,
                shape = if (default and 0x2 != 0 || shape == null) RectangleShape else shape,
                color = surfaceColor,
                contentColor = if (default and 0x8 != 0) contentColorFor(surfaceColor) else Color(contentColor.toULong()),
                elevation = if (default and 0x20 != 0) 0.dp else elevation.dp,
                content = surfaceContent,
            )
        }
        // A composable lambda runs as a Function2 of the composer and its own changed flags; the
        // flags given here describe Surface's parameters, so the lambda gets 1 (forced) and
        // always runs.
        @Suppress("UNCHECKED_CAST")
        ((block as Any) as (Composer, Int) -> Unit).invoke(composer, 1)
    }
}
