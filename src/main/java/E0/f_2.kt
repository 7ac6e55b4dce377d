package E0

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

/** Compose's rounded corner shapes under their minified name: a rounds every corner by size. */
object f_2 {

    /** Named a on the JVM as well, so Java callers pass the size as its float value in dp. */
    @JvmStatic
    @JvmName("a")
    fun a(size: Dp): RoundedCornerShape = RoundedCornerShape(size)
}
