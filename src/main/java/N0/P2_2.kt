@file:JvmName("P2_2")

package N0

import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import material.CardSurface

/**
 * Material's Surface under its minified name, for Java callers that hand over the composer: draws
 * [content] on [color] with [shape] (packed Color values; null modifier or shape takes the default).
 */
@Composable
fun a(
    modifier: Modifier? = null,
    shape: Shape? = null,
    color: Long = MaterialTheme.colors.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    elevation: Float = 0f,
    content: @Composable () -> Unit,
) = CardSurface(modifier ?: Modifier, shape ?: RectangleShape, color, contentColor, elevation, content)
