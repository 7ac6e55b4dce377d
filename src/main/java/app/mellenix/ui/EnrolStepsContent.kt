/*
 * Builds a scrolling enrolment review screen: a centred title and subtitle, a card wrapping
 * ReviewContent, then two button areas arranged by ButtonsLayout. Flags and callbacks pass
 * straight down, so the only state held here is the scroll position.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.insets.insetsPadding
import app.di.modules.DisputeViewModel
import material.CardSurface
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

/**
 * showBanner and showSteps go to the review card, while showDetails with onConfirm and showFooter
 * with onDismiss go to the button areas; state and stepsState reach only ReviewContent.
 */
@Composable
internal fun EnrolStepsContent(
    state: DisputeViewModel.UserState,
    showBanner: Boolean,
    showSteps: Boolean,
    stepsState: DisputeViewModel.ProviderState,
    showDetails: Boolean,
    onConfirm: () -> Unit,
    showFooter: Boolean,
    onDismiss: () -> Unit
) {
    // verticalScroll lets the whole column scroll when its content is taller than the screen, and
    // rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = Modifier
            .insetsPadding(x0.G0_2.e)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(Dimens.spacingMedium))
        // The literals "1" and "2" fill the title string's format arguments.
        Text(
            text = stringResource(R.string.Cards_MelleNix_Enrol_Steps_Title, "1", "2"),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppTypography.headline
        )
        Spacer(Modifier.height(Dimens.spacingMedium))
        Text(
            text = stringResource(R.string.Cards_MelleNix_Enrol_Review_Details_Title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppTypography.subtitle
        )
        Spacer(Modifier.height(Dimens.spacingExtraLarge))
        CardSurface(
            modifier = Modifier
                .padding(Dimens.paddingSmall)
                .wrapContentHeight()
                .fillMaxWidth()
        ) {
            ReviewContent(
                state = state,
                showBanner = showBanner,
                showSteps = showSteps,
                stepsState = stepsState
            )
        }
        Spacer(Modifier.height(Dimens.spacingLarge))
        // The two areas are handed over as composable lambdas in this order, steps buttons before
        // the footer.
        ButtonsLayout(
            listOf<@Composable () -> Unit>(
                { StepsButtons(showDetails = showDetails, onConfirm = onConfirm) },
                { StepsFooter(showFooter = showFooter, onDismiss = onDismiss) }
            )
        )
        // Reserves the navigation bar's height so the last buttons can scroll clear of it.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
