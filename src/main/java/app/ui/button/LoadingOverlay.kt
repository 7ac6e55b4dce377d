/*
 * Shows a centered loading indicator with an optional bold message beneath it. Both public
 * LoadingOverlay overloads pass into LoadingOverlayContent. That function loads a looping Lottie
 * animation from a raw resource and tints it with the theme's primary color. Until the animation
 * has loaded, it shows a CircularProgressIndicator of the same size instead.
 */
package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import spacing.AppSpacer

/**
 * Full-size loading overlay.
 * Delegates rendering to LoadingOverlayContent.
 */
@Composable
fun LoadingOverlay(
    modifier: Modifier = Modifier,
    message: String? = null,
    style: LoadingStyle = LoadingStyle.DEFAULT,
) {
    // fillMaxSize comes first so the overlay covers its parent by default; the caller's modifier
    // is chained after it and can constrain or decorate that area further.
    val overlayModifier = Modifier.fillMaxSize().then(modifier)

    LoadingOverlayContent(
        modifier = overlayModifier,
        message = message,
        style = style,
    )
}

/** The same overlay for screens that pass the loader size as their [variant]. */
@Composable
fun LoadingOverlay(variant: LoadingStyle, modifier: Modifier = Modifier, message: String? = null) {
    // Only renames the argument, so the fillMaxSize default and all rendering come from the
    // overload above.
    LoadingOverlay(modifier = modifier, message = message, style = variant)
}

/**
 * Applies the given modifier to the Column unchanged, so unlike LoadingOverlay it adds no
 * fillMaxSize of its own.
 */
@Composable
internal fun LoadingOverlayContent(
    modifier: Modifier = Modifier,
    message: String?,
    style: LoadingStyle,
) {
    val compositionResult = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.ncc_loader),
    )
    // The result object is Compose state, so reading isLoading here makes the Column recompose and
    // swap indicators once loading finishes.
    val isLoading = compositionResult.isLoading
    // The progress is read inside a lambda below, so each animation frame reaches only the
    // LottieAnimation draw rather than recomposing the Column.
    val animationState = animateLottieCompositionAsState(
        composition = compositionResult.value,
        iterations = LottieConstants.IterateForever,
    )
    // Tints every layer of the loader animation.
    val dynamicProperties = rememberLottieDynamicProperties(
        rememberLottieDynamicProperty(
            property = LottieProperty.COLOR_FILTER,
            value = SimpleColorFilter(MaterialTheme.colorScheme.primary.toArgb()),
            keyPath = arrayOf("**"),
        ),
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both branches use style.size, so switching from spinner to animation keeps the layout
        // and the message position steady.
        if (!isLoading) {
            LottieAnimation(
                composition = compositionResult.value,
                progress = { animationState.progress },
                modifier = Modifier.size(style.size),
                dynamicProperties = dynamicProperties,
            )
        } else {
            CircularProgressIndicator(
                modifier = Modifier.size(style.size),
            )
        }

        // With a null message neither the spacer nor the text is added, so the indicator alone
        // sits centered.
        message?.let {
            AppSpacer(Modifier.height(Dimens.itemSpacing))
            Text(
                text = it,
                style = TextStyle(
                    color = AppColors.secondaryText(),
                    fontSize = Dimens.messageFontSize,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.body,
                ),
            )
        }
    }
}
