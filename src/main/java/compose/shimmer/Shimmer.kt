package compose.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import compose.theme.AppColors
import compose.theme.themedColor

private const val SHIMMER_DURATION_MILLIS = 1200
private const val SHIMMER_WIDTH_PX = 600f

/**
 * Fills the element with a loading placeholder: a light band that sweeps across it again and
 * again.
 */
fun Modifier.shimmer(): Modifier = composed {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val offset = transition.animateFloat(
        initialValue = -SHIMMER_WIDTH_PX,
        targetValue = 2 * SHIMMER_WIDTH_PX,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = SHIMMER_DURATION_MILLIS, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerOffset"
    )
    val base = themedColor(AppColors.lightGrey, AppColors.darkGrey)
    val highlight = themedColor(AppColors.surfaceLight, AppColors.grey)
    background(
        Brush.linearGradient(
            colors = listOf(base, highlight, base),
            start = Offset(offset.value, 0f),
            end = Offset(offset.value + SHIMMER_WIDTH_PX, 0f)
        )
    )
}
