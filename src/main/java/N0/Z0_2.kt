@file:JvmName("Z0_2")

package N0

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/**
 * Material's Icon under its minified name, for Java callers that hand over the composer: draws
 * [painter] tinted with [tint], the packed value of a Color (the content colour by default).
 */
@Composable
fun a(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Long = LocalContentColor.current.copy(alpha = LocalContentAlpha.current).value.toLong()
) {
    Icon(painter, contentDescription, modifier, Color(tint.toULong()))
}
