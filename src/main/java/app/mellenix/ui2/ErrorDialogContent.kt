/*
 * Draws a full-screen error screen with one InfoBanner that shows a generic error image, the
 * caller's message and a confirm button wired to onDismiss, on the theme background and kept clear
 * of system bars.
 */
package app.mellenix.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import app.compose.Dimens
import app.ui.button.InfoBanner
import app.ui.insets.safeInsetsPadding
import faq.model.common.uitoolkit.R

@Composable
internal fun ErrorDialogContent(messageId: Int, onDismiss: () -> Unit) {
    // Order matters here: the insets are applied first, so the background only fills the area
    // inside them; the padding comes before verticalScroll, so the vertical gap stays fixed around
    // the scrolling viewport instead of scrolling with the banner.
    Column(
        modifier = Modifier
            .safeInsetsPadding()
            .fillMaxSize()
            .background(AppColors.backgroundColor())
            .padding(vertical = Dimens.contentPadding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // messageId must be a valid string resource id, because stringResource throws for an
        // unknown id.
        InfoBanner(
            image = R.drawable.generic_error,
            body = stringResource(id = messageId),
            primaryButtonText = stringResource(id = R.string.G_Got_It),
            onButtonClick = onDismiss
        )
    }
}
