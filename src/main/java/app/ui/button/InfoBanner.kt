/*
 * Shows a centred, padded column with an illustration and an optional header, body and button. The
 * illustration is a Lottie animation loaded from a raw resource, and a static drawable replaces it
 * when loading fails. The header, body and button appear only when their text is non-null, and
 * each brings its own spacing. InfoBanner accepts a plain body string and forwards to
 * InfoBannerContent with defaults.
 */
package app.ui.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.AppTheme
import compose.theme.Dimens

@Composable
fun InfoBannerContent(
    modifier: Modifier,
    bannerId: Int,
    image: Int,
    header: String?,
    body: AnnotatedString?,
    primaryButtonText: String?,
    onButtonClick: () -> Unit
) {
    // Loads the animation asynchronously. While it is loading, value is null and isFailure is
    // false, so the animation slot keeps its size but stays blank until the composition arrives.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(bannerId))
    val isFailure = composition.isFailure
    // With the library's default settings the animation plays through once. Progress is read
    // through a lambda, so LottieAnimation fetches it when drawing.
    val progress by animateLottieCompositionAsState(composition.value)
    // The caller's modifier comes after fillMaxSize and padding, so it applies inside the banner's
    // fixed padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = Dimens.contentPadding,
                top = Dimens.edgePadding,
                end = Dimens.contentPadding,
                bottom = Dimens.contentPadding
            )
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Falls back to the static image when the animation cannot be loaded
        if (!isFailure) {
            LottieAnimation(
                composition = composition.value,
                progress = { progress },
                modifier = Modifier
                    .width(Dimens.illustrationSize)
                    .height(Dimens.illustrationSize)
            )
        } else {
            // A null contentDescription marks the fallback image as decorative for accessibility.
            Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier
                    .width(Dimens.illustrationSize)
                    .height(Dimens.illustrationSize)
            )
        }
        // Each text section brings its own spacer, so a missing header or body leaves no gap.
        if (header != null) {
            Spacer(modifier = Modifier.height(Dimens.textSpacing))
            Text(
                text = header,
                color = AppColors.text,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.headline
            )
        }
        if (body != null) {
            Spacer(modifier = Modifier.height(Dimens.textSpacing))
            Text(
                text = body,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = AppColors.text,
                    fontSize = Dimens.bodyTextSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.body
                )
            )
        }
        // Without button text no button is shown, and onButtonClick is never used.
        if (primaryButtonText != null) {
            Button(
                modifier = Modifier.padding(top = Dimens.elementSpacing),
                style = ButtonStyle.Secondary,
                text = primaryButtonText,
                onClick = onButtonClick
            )
        }
    }
}

/**
 * Wraps a non-null body in an AnnotatedString. A null body stays null and hides that section.
 */
@Composable
fun InfoBanner(
    modifier: Modifier = Modifier,
    bannerId: Int = 0,
    image: Int = R.drawable.ncc_error_large,
    header: String? = null,
    body: String? = null,
    primaryButtonText: String? = null,
    onButtonClick: () -> Unit = {}
) = InfoBannerContent(
    modifier = modifier,
    bannerId = bannerId,
    image = image,
    header = header,
    body = body?.let { AnnotatedString(it) },
    primaryButtonText = primaryButtonText,
    onButtonClick = onButtonClick
)
