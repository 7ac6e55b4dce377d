/*
 * Draws the scrollable enrolment intro screen: a top image, a centred title, the description with
 * its inline icon, a logos image, then an Activate and a Not now button wired to the two
 * callbacks. The Column pads for the top inset and the sides, then fills and scrolls, so every
 * child scrolls together inside that padding. The button lambda is remembered against its labels
 * and callbacks, so NccButtonGroup gets the same content instance across recompositions until one
 * of those four values changes. A spacer sized to the navigation bars ends the column so the
 * buttons can scroll clear of it.
 */
package app.mellenix.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ButtonAlignment
import app.ui.button.ButtonStyle
import app.ui.button.NccButtonGroup
import app.ui.button.NccButtonGroupScope
import app.ui.insets.insetsPadding
import compose.theme.AppColors
import compose.theme.Dimens
import nb.features.mellenix.R
import faq.model.common.uitoolkit.R as UiToolkitR

@Composable
internal fun EnrolIntroContent(
    onActivate: () -> Unit,
    onNotNow: () -> Unit,
) {
    // Padding comes before fillMaxSize and verticalScroll, so the scrolling area sits inside the
    // top inset and side padding rather than under them.
    Column(
        modifier = Modifier
            .insetsPadding(WindowInsetsSides.Top)
            .padding(horizontal = Dimens.SpaceXLarge)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription leaves this image out of accessibility output. FillHeight
        // scales the image to the available height while keeping its aspect ratio, offset by start
        // and top padding only.
        Image(
            painter = painterResource(R.drawable.welcome),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    start = Dimens.SpaceXXLarge,
                    top = Dimens.SpaceMedium,
                ),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight,
        )

        Spacer(Modifier.height(Dimens.SpaceXLarge))

        Text(
            text = stringResource(UiToolkitR.string.Cards_MelleNix_Enrol_Intro_Title),
            modifier = Modifier.padding(horizontal = Dimens.SpaceXSmall),
            color = AppColors.textPrimary,
            fontSize = Dimens.TitleFontSize,
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
        )

        Spacer(Modifier.height(Dimens.SpaceXLarge))

        // The description text and its inline icon are built in DescriptionText, which sits next
        // to the PromotionWidget functions.
        DescriptionText()

        Spacer(Modifier.height(Dimens.SpaceLarge))

        Image(
            painter = painterResource(R.drawable.logos),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.SpaceSmall),
            alignment = Alignment.Center,
        )

        Spacer(Modifier.height(Dimens.SpaceMedium))

        // stringResource is composable and remember's calculation block cannot make composable
        // calls, so both labels are resolved here and captured by value.
        val activateLabel = stringResource(UiToolkitR.string.G_Activate)
        val notNowLabel = stringResource(UiToolkitR.string.G_NotNow)

        // The outer braces are remember's calculation and the inner braces are the returned lambda
        // with receiver. Any new label, for example after a locale change, or a new callback
        // instance rebuilds it.
        val buttons: NccButtonGroupScope.() -> Unit = remember(
            activateLabel,
            onActivate,
            notNowLabel,
            onNotNow,
        ) {
            {
                // Calls to show run in order, so Activate is added before Not now.
                show(
                    text = activateLabel,
                    style = ButtonStyle.Primary,
                    onClick = onActivate,
                )
                show(
                    text = notNowLabel,
                    style = ButtonStyle.Secondary,
                    onClick = onNotNow,
                )
            }
        }

        NccButtonGroup(
            modifier = Modifier,
            isFullWidth = true,
            landscapeButtonAlignment = ButtonAlignment.Left,
            content = buttons,
        )

        // Keeps the buttons clear of the navigation bar
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
