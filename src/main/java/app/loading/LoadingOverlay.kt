package app.loading

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import animation.CacheWrapper
import animation.EinvoiceUtils
import animation.QemuPathsProvider
import app.util.ComposeUtils
import compose.theme.Dimens
import graphics.CardHeaderSection
import graphics.Color2
import layout.BoxLayout
import modifier.Modifier
import modifierblocks.ModifierBlock
import faq.model.common.uitoolkit.R
import resources.StringResources
import semanticblocks.SemanticsBlock
import semantics.ClickableModifier

/**
 * Loading placeholder drawn with an animated gradient background.
 */
@Composable
fun showLoading(
    modifier: Modifier = Modifier,
    gradientOffset: Float = SpacingConstants.defaultSpacing,
    showShimmer: Boolean = true,
    minShimmerWidth: Float = Dimens.horizontalPadding,
    text: String = StringResources.stringResource(R.string.G_LoadingPleaseWait)
) {
    var value = f_2.e(modifier, gradientOffset)

    // Remembered with no keys, so the same block is kept for the whole composition.
    val shimmerBlock = remember { ModifierBlock(7) }
    if (showShimmer) {
        value = value.then(shimmerBlock(value))
    }

    // Keyed on the width, so a new SizeModifier is built only when minShimmerWidth changes.
    val sizeBlock = remember(minShimmerWidth) { SizeModifier(minShimmerWidth) }
    // The size block is applied only with the shimmer, but the animated gradient background is
    // always applied.
    val gradientBackground = if (showShimmer) {
        value.then(sizeBlock(value))
    } else {
        value
    }.withGradientBackground()

    // Rebuilt only when the text changes, so the semantics label always matches the text shown.
    val semanticsBlock = remember(text) { SemanticsBlock(text, 1) }
    BoxLayout.Content(ClickableModifier.semantics(gradientBackground, false, semanticsBlock))
}

/**
 * Background with a linear gradient whose horizontal position is animated in an endless loop.
 */
@Composable
fun Modifier.withGradientBackground(): Modifier {
    // Alphas 0.3, 0.5, 1.0, 0.5, 0.3 of the theme background form a symmetric band that is fully
    // opaque in the middle.
    val rainbowColors = listOf(
        Color2(Color2.withAlpha(0.3f, ComposeUtils.themeBackgroundColor())),
        Color2(Color2.withAlpha(0.5f, ComposeUtils.themeBackgroundColor())),
        Color2(Color2.withAlpha(1.0f, ComposeUtils.themeBackgroundColor())),
        Color2(Color2.withAlpha(0.5f, ComposeUtils.themeBackgroundColor())),
        Color2(Color2.withAlpha(0.3f, ComposeUtils.themeBackgroundColor()))
    )

    val transition = QemuPathsProvider.rememberTransition(0)
    val tweenSpec = CacheWrapper.tween(1000, 2, EinvoiceUtils.defaultEasing)
    val animation = QemuPathsProvider.animateFloat(
        transition,
        4500f,
        CacheWrapper.infiniteRepeatable(tweenSpec, 4)
    )

    // x and y are packed into one value: x in the upper 32 bits, y in the lower 32 bits
    val start = ((animation.valueState.value - 500).toRawBits().toLong() shl 32) or
        (0f.toRawBits().toLong() and 0xffffffffL)
    // The gradient runs from 500 left of the animated x at y 0 to the animated x at y 270. For a
    // value of 2000, that is (1500, 0) to (2000, 270). The mask keeps a negative y bit pattern
    // from sign-extending into the x half.
    val end = (animation.valueState.value.toRawBits().toLong() shl 32) or
        (270f.toRawBits().toLong() and 0xffffffffL)

    return a_2.a(this, CardHeaderSection(rainbowColors, start, end))
}
