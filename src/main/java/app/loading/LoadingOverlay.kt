package app.loading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.util.ComposeUtils
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * Loading placeholder drawn with an animated gradient background.
 */
@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier,
    height: Dp = SpacingConstants.defaultSpacing.dp,
    isLight: Boolean = true,
    minShimmerWidth: Dp = Dimens.horizontalPadding,
    text: String = stringResource(R.string.G_LoadingPleaseWait)
) {
    var value = modifier.height(height)

    // The full-width block and the minimum width are applied only with isLight; the animated
    // gradient background is always applied.
    if (isLight) {
        value = value.fillMaxWidth()
        // Keyed on the width, so a new SizeModifier is built only when minShimmerWidth changes.
        val sizeBlock = remember(minShimmerWidth) { SizeModifier(minShimmerWidth.value) }
        value = sizeBlock(value)
    }
    val gradientBackground = value.withGradientBackground()

    // The semantics label always matches the text, so screen readers announce the loading text.
    Box(gradientBackground.semantics(mergeDescendants = false) { contentDescription = text })
}

/**
 * Background with a linear gradient whose horizontal position is animated in an endless loop.
 */
@Composable
fun Modifier.withGradientBackground(): Modifier {
    // Alphas 0.3, 0.5, 1.0, 0.5, 0.3 of the theme background form a symmetric band that is fully
    // opaque in the middle.
    val background = ComposeUtils.themeBackgroundColor()
    val rainbowColors = listOf(
        background.copy(alpha = 0.3f),
        background.copy(alpha = 0.5f),
        background.copy(alpha = 1.0f),
        background.copy(alpha = 0.5f),
        background.copy(alpha = 0.3f)
    )

    val transition = rememberInfiniteTransition()
    val animation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 4500f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing))
    )

    // The gradient runs from 500 left of the animated x at y 0 to the animated x at y 270. For a
    // value of 2000, that is (1500, 0) to (2000, 270).
    val start = Offset(animation.value - 500, 0f)
    val end = Offset(animation.value, 270f)

    return background(Brush.linearGradient(rainbowColors, start, end))
}
