@file:JvmName("CardSurface")

package material

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * A Material surface for cards and sheets. Colors are raw packed [Color] values so that the Java
 * content lambdas can pass them as they read them from the theme; Java reaches this class as
 * `CardSurface.render(...)` / `CardSurface.surface(...)`.
 */
@Composable
fun CardSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Long = MaterialTheme.colors.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    elevation: Float = 0f,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = shape,
        color = Color(color.toULong()),
        contentColor = Color(contentColor.toULong()),
        elevation = elevation.dp,
        content = content,
    )
}

/** [CardSurface] under the name the mellenix content lambdas call; null picks the default. */
@Composable
fun render(
    modifier: Modifier? = null,
    shape: Shape? = null,
    color: Long = MaterialTheme.colors.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    elevation: Float = 0f,
    content: @Composable () -> Unit,
) = CardSurface(modifier ?: Modifier, shape ?: RectangleShape, color, contentColor, elevation, content)

/** [CardSurface] under the name the cards3 content lambdas call; null picks the default. */
@Composable
fun surface(
    modifier: Modifier? = null,
    shape: Shape? = null,
    color: Long = MaterialTheme.colors.surface.value.toLong(),
    contentColor: Long = contentColorFor(Color(color.toULong())).value.toLong(),
    elevation: Float = 0f,
    content: @Composable () -> Unit,
) = CardSurface(modifier ?: Modifier, shape ?: RectangleShape, color, contentColor, elevation, content)
