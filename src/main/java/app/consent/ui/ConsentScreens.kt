/*
 * Drives a consent onboarding flow in Compose. ConsentFlow collects the view model's uiState and
 * shows one of three things: a spinner, the current consent prompt or an error banner. Each user
 * choice goes back through viewModel.onDecision together with a map of localized button labels.
 * ConsentPrompt picks an illustration from the consent's category and wraps an expandable
 * ConsentExplanation, which holds up to two MotivationalBullet rows and reports every expand or
 * collapse through the supplied ConsentSaveFunction. LinkifiedText is a standalone helper that
 * marks web URLs inside plain text and copies a tapped URL to the clipboard.
 */
package app.consent.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.unit.dp
import com.cydalia.ncc.R as NccR
import components.CenteredLoading
import app.ui.button.ConfirmationDialog
import app.ui.button.InfoBanner
import app.ui.button.LabelRow
import app.consent6.ConsentSaveFunction
import app.consent6.ConsentViewModel
import app.consent6.ConsentViewModel.ConsentStatus
import app.consent6.ConsentViewModel.ConsentStatus.ACCEPTED
import app.consent6.ConsentViewModel.ConsentStatus.DECLINED
import app.consent6.ConsentViewModel.ConsentStatus.ERROR
import app.consent6.ConsentViewModel.ConsentUiState.Error
import app.consent6.ConsentViewModel.ConsentUiState.Failed
import app.consent6.ConsentViewModel.ConsentUiState.Loading
import app.consent6.ConsentViewModel.ConsentUiState.Ready
import consent3.ConsentItem
import app.ui.util.DisplayUtils.pxToDp
import util.getStatusBarHeight
import app.ui.padding2.edgeToEdgePadding
import app.analytics2.InteractionEvent
import android.util.Patterns
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.onboarding_consents.R
import prompts.ConsentPromptTemplate
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * Shows a single consent with its image, texts and accordion. The primary button reports ACCEPTED
 * and the secondary reports DECLINED, both through onConsentDecisionMade, and the template's back
 * button is turned off.
 */
@Composable
fun ConsentPrompt(
    consent: ConsentItem,
    trackInteraction: ConsentSaveFunction,
    onConsentDecisionMade: (ConsentStatus) -> Unit,
) {
    // Matches the category by exact string, so any unlisted value, including null, falls through
    // to the default drawable. Several categories share an image; for example "marketing",
    // "email-marketing" and "new-marketing" all resolve to the offering drawable.
    val icon =
        when (consent.category) {
            "new-marketing" -> R.drawable.consent_prompt_offering
            "marketing" -> R.drawable.consent_prompt_offering
            "external-marketing" -> R.drawable.consent_prompt_user_experience
            "social-media" -> R.drawable.consent_prompt_sound
            "email-marketing" -> R.drawable.consent_prompt_offering
            "marketing-third-parties" -> R.drawable.consent_prompt_offering
            "data-sharing" -> R.drawable.consent_prompt_star
            "transactions" -> R.drawable.consent_prompt_default
            "transactions-new" -> R.drawable.consent_prompt_default
            "crash-analytics" -> R.drawable.consent_prompt_market_overview
            "usage-analytics" -> R.drawable.consent_prompt_open_box_financialcheck
            "push-notification" -> R.drawable.consent_prompt_notification
            else -> R.drawable.consent_prompt_default
        }

    Column(
        modifier = Modifier.Companion,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Missing title or subtitle becomes an empty string, so the template always receives
        // non-null text.
        val promptTitle = consent.promptTitle ?: ""
        val promptText = consent.promptSubtitle ?: ""
        // The subtitle text (promptText) is also handed to ConsentExplanation, where it becomes
        // the headline argument of each tracking call.
        ConsentPromptTemplate(
            imageId = icon,
            subtitle = promptTitle,
            headline = promptText,
            helperText = {
                ConsentExplanation(
                    promptText,
                    trackInteraction,
                    content = {
                        MotivationalBullet(consent.firstMotivationalBullet)
                        if (consent.secondMotivationalBullet != null) {
                            // The gap appears only when a second bullet exists. The first bullet
                            // is passed even when null, because MotivationalBullet draws nothing
                            // for null or blank text; a blank second bullet still produces the
                            // spacer.
                            Spacer(Modifier.Companion.height(8.dp))
                            MotivationalBullet(consent.secondMotivationalBullet)
                        }
                    }
                )
            },
            primaryButtonText = stringResource(UiToolkitR.string.Consent_YesPlease),
            primaryButtonClick = { onConsentDecisionMade(ACCEPTED) },
            secondaryButtonText = stringResource(UiToolkitR.string.Consent_NoThanks),
            secondaryButtonClick = { onConsentDecisionMade(DECLINED) },
            showGoBackBtn = false,
        )
    }
}

/**
 * Collapsible "what does it mean" section. Tapping the header row flips the expanded flag, and
 * content is composed only while the section is expanded.
 */
@Composable
fun ConsentExplanation(
    headline: String,
    trackInteraction: ConsentSaveFunction,
    content: @Composable () -> Unit,
) {
    val header = stringResource(UiToolkitR.string.CustomerConsents_WhatDoesItMean)
    // Starts collapsed. Because it is held with remember, the flag resets to collapsed whenever
    // this composable leaves the composition.
    var state by remember { mutableStateOf(false) }
    // The drawable never changes after creation; the open or closed look comes only from the
    // rotation applied to the image below.
    val arrowIcon = remember { mutableIntStateOf(NccR.drawable.ncc_arrow_down) }
    // Every toggle reports the headline, an EXPAND component type and the header text, followed by
    // "expanded" or "collapse" according to the new value, with a null final argument.
    Row(
        modifier =
            Modifier.Companion
                .testTag(R.id.accordion.toString())
                .toggleable(
                    value = state,
                    role = Role.DropdownList,
                    onValueChange = { newState ->
                        state = newState
                        trackInteraction(headline, InteractionEvent.ComponentType.EXPAND, header, if (newState) "expanded" else "collapse", null)
                    }
                )
                .background(
                    color = AppColors.background,
                    shape = RectangleShape
                ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = header,
            modifier =
                Modifier.Companion
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(start = Dimens.paddingStart),
            color = AppColors.textPrimary,
            style = AppTypography.bodySmall
        )
        // The arrow turns 180 degrees while expanded and returns to 0 when collapsed.
        Image(
            painter = painterResource(id = arrowIcon.intValue),
            contentDescription = null,
            modifier = Modifier.Companion.padding(Dimens.iconPadding).rotate(if (state) 180f else 0f),
            colorFilter = ColorFilter.tint(AppColors.primary)
        )
    }
    // Content is not composed at all while collapsed, so the bullets do not exist in the tree
    // until the first expand.
    if (state) {
        content()
    }
}

@Composable
fun MotivationalBullet(text: String?) {
    // Null or blank text produces no row at all, and so adds no height.
    if (!text.isNullOrBlank()) {
        Row(
            modifier =
                Modifier.Companion
                    .testTag(R.id.motivational_bullet.toString()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                modifier =
                    Modifier.Companion
                        .padding(start = Dimens.paddingStart)
                        .size(Dimens.iconSize)
                        .align(Alignment.CenterVertically),
                painter = painterResource(UiToolkitR.drawable.check),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppColors.primary)
            )
            LabelRow(
                title = text,
                style = AppTypography.bodyMedium,
            )
        }
    }
}

/**
 * Hosts the whole consent sequence. The view model owns which consent is current and what state
 * the screen is in; this composable only renders that state and forwards decisions and
 * cancellation to the callbacks.
 */
@Composable
fun ConsentFlow(
    onDoneCallback: (ConsentStatus) -> Unit,
    onCancelledCallback: () -> Unit,
    viewModel: ConsentViewModel,
) {
    // Controls whether the logout confirmation dialog is shown; the back handler at the bottom is
    // what sets it.
    var loggingOut by remember { mutableStateOf(false) }

    val statusState = viewModel.uiState.collectAsState()
    // Rebuilt on every composition. onDecision receives the button label that matches each status,
    // with ERROR mapped to the Continue text.
    val consentStatusLabels =
        mapOf(
            Pair(ACCEPTED, stringResource(UiToolkitR.string.Consent_YesPlease)),
            Pair(DECLINED, stringResource(UiToolkitR.string.Consent_NoThanks)),
            Pair(ERROR, stringResource(UiToolkitR.string.G_Continue))
        )
    AppTheme(false) {
        // Keeps the content below the status bar
        val context = LocalContext.current
        // Converts the status bar height from pixels to dp so the content starts below the status
        // bar.
        val statusBarPadding = pxToDp(context, getStatusBarHeight(context.resources).toFloat())
        Box(
            modifier = Modifier.Companion.edgeToEdgePadding().padding(top = statusBarPadding.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            when (val s = statusState.value) {
                is Loading -> {
                    CenteredLoading(
                        modifier = Modifier.Companion.testTag(R.id.loading_spinner.toString()),
                        message = stringResource(UiToolkitR.string.G_Please_Wait)
                    )
                    // The effect is keyed on the Loading instance, so it runs once for each
                    // distinct Loading value. Before calling onDoneCallback with the carried
                    // status, it re-reads the current state; if the state has already moved off
                    // Loading, the callback is skipped.
                    LaunchedEffect(s) {
                        (statusState.value as? Loading)?.let { onDoneCallback(it.status) }
                    }
                }
                is Error -> {
                    // The Error state shows the same spinner as Loading but triggers no callback
                    // or effect.
                    CenteredLoading(
                        modifier = Modifier.Companion.testTag(R.id.loading_spinner.toString()),
                        message = stringResource(UiToolkitR.string.G_Please_Wait)
                    )
                }
                is Ready -> {
                    // Expects currentIndex to be a valid position in consents whenever the state
                    // is Ready; the view model's onDecision is what moves the flow on after each
                    // choice.
                    val consent = viewModel.consents[viewModel.currentIndex]
                    ConsentPrompt(
                        consent = consent,
                        onConsentDecisionMade = { status ->
                            viewModel.onDecision(status, consentStatusLabels)
                        },
                        trackInteraction = viewModel.trackInteraction,
                    )
                }
                is Failed -> {
                    // Failed offers only Continue, which reports ERROR through the same onDecision
                    // path used by the prompt buttons.
                    InfoBanner(
                        image = NccR.raw.ncc_error,
                        header = stringResource(UiToolkitR.string.Error_ProblemOccurred),
                        primaryButtonText = stringResource(UiToolkitR.string.G_Continue),
                        onButtonClick = {
                            viewModel.onDecision(ERROR, consentStatusLabels)
                        },
                        modifier =
                            Modifier.Companion.testTag(R.id.error.toString()),
                    )
                }
            }
            // Drawn over whichever state is showing. Dismiss clears the flag; confirm calls
            // onCancelledCallback and leaves the flag set.
            if (loggingOut) {
                ConfirmationDialog(
                    title = stringResource(UiToolkitR.string.G_Logout),
                    text = stringResource(UiToolkitR.string.Onboarding_Back),
                    dismissText = stringResource(UiToolkitR.string.G_Cancel),
                    onDismissClick = { loggingOut = false },
                    confirmText = stringResource(UiToolkitR.string.G_Logout),
                    onConfirmClick = { onCancelledCallback() }
                )
            }
        }
    }

    // System back asks for the logout confirmation instead of leaving the flow.
    BackHandler(true) { loggingOut = true }
}

/**
 * Renders text with every web URL coloured and clickable. A tap on a link copies the URL to the
 * clipboard and does not open it.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
fun LinkifiedText(text: String) {
    val clipboardManager = LocalClipboardManager.current
    val linkColor = AppColors.primary
    // Recomputed only when text changes, so linkColor is captured from the composition that last
    // built the string.
    val annotatedString =
        remember(text) {
            AnnotatedString.Builder(text).run {
                // Each match from the platform WEB_URL pattern gets both a URL annotation and a
                // colour span over the same start and end range, keeping the visible styling and
                // the clickable area aligned.
                val matcher = Patterns.WEB_URL.matcher(text)
                while (matcher.find()) {
                    addUrlAnnotation(
                        urlAnnotation = UrlAnnotation(matcher.group()),
                        start = matcher.start(),
                        end = matcher.end()
                    )
                    addStyle(
                        style = SpanStyle(color = linkColor),
                        start = matcher.start(),
                        end = matcher.end()
                    )
                }
                toAnnotatedString()
            }
        }
    val baseStyle = AppTypography.bodyMedium
    // The click callback receives a character offset. Querying annotations from that offset to
    // itself returns only the URL spans covering the tapped character; a tap outside any link
    // finds none and does nothing.
    ClickableText(
        text = annotatedString,
        modifier =
            Modifier.Companion.padding(
                horizontal = Dimens.paddingHorizontal,
                vertical = Dimens.paddingVertical
            ),
        style =
            TextStyle(
                color = AppColors.textPrimary,
                fontSize = baseStyle.fontSize,
                fontWeight = baseStyle.fontWeight,
                fontFamily = baseStyle.fontFamily
            ),
        onClick = {
            annotatedString.getUrlAnnotations(it, it).firstOrNull()?.let { urlAnnotation ->
                clipboardManager.setText(AnnotatedString(urlAnnotation.item.url))
            }
        }
    )
}
