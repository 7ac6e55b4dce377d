package app.loading

import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Holds only the size, so one instance can be reused across recompositions. The size is the
 * minimum width in dp.
 */
internal class SizeModifier(private val size: Float) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier =
        modifier.widthIn(min = Dp(size))
}
