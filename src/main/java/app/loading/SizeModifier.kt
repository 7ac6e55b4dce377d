package app.loading

import androidx.compose.foundation.layout.e_2
import modifier.Modifier

/**
 * Holds only the size, so one instance can be reused across recompositions.
 */
internal class SizeModifier(private val size: Float) : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier =
        e_2.g(modifier, size, 0f, 2)
}
