@file:JvmName("IconButton")

package material

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** [Icon] under the name the Java content lambdas call; the tint is a packed [Color] value. */
@Composable
fun render(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.value.toLong(),
) = Icon(painter, contentDescription, modifier, Color(tint.toULong()))
