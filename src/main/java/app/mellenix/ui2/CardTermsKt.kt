/*
 * Renders the legal terms text for card enrolment, with links that open a provider's terms and
 * privacy pages. providerCardContent shows the enrolment step screen in the light theme.
 * cardTermsForBrand reads the provider id and builds one link listener per URL, each opening that
 * URL through the platform URI handler. It also builds one shared underlined link style, then
 * passes everything to visaTerms or mastercardTerms. Those two each lay out two paragraphs of
 * annotated text with LinkAnnotation.Url spans, separated by a spacer.
 */
@file:JvmName("CardTermsKt")

package app.mellenix.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import app.enrolment.ProviderState
import app.util.ComposeUtils
import cards.CardType
import mellenix.enrolment2.CardInfoParcel
import mellenix.enrolment2.ProviderId
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@Composable
fun providerCardContent(
    providerState: ProviderState,
    selectedCardPart: CardType,
    secondaryButtonLabel: Boolean,
    cardInfo: CardInfoParcel,
    buttonWidth: ((Any) -> Unit)?,
    showInfo: (() -> Unit)?,
    navigateToMore: (() -> Unit)?
) {
    // Wraps the enrolment step screen in the light AppTheme. EnrolStepsContent takes its arguments
    // in a different order than this function's parameters; absent callbacks do nothing.
    AppTheme(
        darkTheme = false
    ) { ->
        EnrolStepsContent(
            cardInfo,
            secondaryButtonLabel,
            providerState,
            selectedCardPart,
            { buttonWidth?.invoke(it) },
            { showInfo?.invoke() },
            { navigateToMore?.invoke() }
        )
    }
}

/**
 * Chooses the terms layout from providerState.providerId: VISA and VISA_DANKORT get visaTerms,
 * MASTERCARD gets mastercardTerms, and UNKNOWN or any other id renders nothing. primaryButtonLabel
 * sets the font size of the link spans only; it is not passed on as the body text size.
 */
@Composable
@JvmName("cardTermsForBrand")
fun cardTermsForBrand(
    modifier: Modifier = Modifier,
    providerState: ProviderState,
    primaryButtonLabel: TextUnit = Dimens.bodyTextSize
) {
    val providerId = providerState.providerId
    // Unknown providers have no terms to show.
    if (providerId == ProviderId.UNKNOWN) {
        return
    }
    // Each listener below opens its URL through this handler.
    val fontRequest = LocalUriHandler.current
    // The remember keys are the handler and providerState. A new providerState therefore produces
    // listeners that open its new URLs, while recompositions with the same inputs reuse the
    // existing listeners.
    val cardInfo = remember(fontRequest, providerState) {
        LinkInteractionListener { fontRequest.openUri(providerState.privacyPolicyUrl) }
    }
    val buttonWidth = remember(fontRequest, providerState) {
        LinkInteractionListener { fontRequest.openUri(providerState.termsOfServiceUrl) }
    }
    val showInfo = remember(fontRequest, providerState) {
        LinkInteractionListener { fontRequest.openUri(providerState.cardTermsUrl) }
    }
    val navigateToMore = remember(fontRequest, providerState) {
        LinkInteractionListener { fontRequest.openUri(providerState.generalPrivacyPolicyUrl) }
    }
    val textDecoration = TextDecoration.Underline
    // The link colour comes from selectThemeColorInverse, which chooses between linkLight and
    // linkDark. The same SpanStyle is shared by every link in both layouts.
    val fontRequest2 = SpanStyle(
        color = ComposeUtils.selectThemeColorInverse(AppColors.linkLight, AppColors.linkDark),
        fontSize = primaryButtonLabel,
        textDecoration = textDecoration
    )
    if (providerId == ProviderId.VISA || providerId == ProviderId.VISA_DANKORT) {
        // Only the Visa layout links to the supplemental privacy page, so this listener is created
        // only on this branch.
        val secondaryButtonLabel = remember(fontRequest, providerState) {
            LinkInteractionListener { fontRequest.openUri(providerState.supplementalPrivacyUrl) }
        }
        visaTerms(
            modifier,
            providerState,
            fontRequest2,
            cardInfo = showInfo,
            navigateToMore = navigateToMore,
            navigateToDetails = secondaryButtonLabel
        )
    } else {
        // The named arguments are matched by URL, not by name. buttonWidth receives the
        // privacyPolicyUrl listener and showInfo receives the termsOfServiceUrl listener, which is
        // how mastercardTerms pairs them with its links. The MASTERCARD id is checked explicitly,
        // so an id that is neither Visa nor Mastercard produces no output.
        if (providerId == ProviderId.MASTERCARD) {
            mastercardTerms(
                modifier,
                providerState,
                fontRequest2,
                buttonWidth = cardInfo,
                showInfo = buttonWidth,
                cardInfo = showInfo,
                navigateToMore = navigateToMore
            )
        }
    }
}

/**
 * Builds two paragraphs. The first contains a card terms link and a terms of service link whose
 * label includes the card scheme. The second contains the general privacy policy link and a
 * privacy notice link, also labelled with the scheme. Each LinkAnnotation.Url carries both a URL
 * and a listener, and the listener handles the tap.
 */
@Composable
@JvmName("mastercardTerms")
fun mastercardTerms(
    modifier: Modifier,
    providerState: ProviderState,
    fontRequest: SpanStyle,
    primaryButtonLabel: TextUnit = Dimens.bodyTextSize,
    buttonWidth: LinkInteractionListener,
    showInfo: LinkInteractionListener,
    cardInfo: LinkInteractionListener,
    navigateToMore: LinkInteractionListener
) {
    // The body typography is copied with only its font size replaced, so the link spans and the
    // surrounding text can differ in size.
    val textStyle = AppTypography.body.copy(fontSize = primaryButtonLabel)
    Column(
        modifier = modifier.fillMaxWidth(1.0f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card scheme is inserted as the format argument in the labels of the scheme-specific
        // links.
        val cardScheme = providerState.cardScheme
        val annotatedString = buildAnnotatedString {
            // The spaces between fragments are appended here in code; they do not come from the
            // resource strings.
            append(stringResource(R.string.Cards_MelleNix_Migration_Terms_General_Description_Part1_1) + " ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.cardTermsUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = cardInfo
                )
            ) {
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Card_Terms))
            }
            append(" ${stringResource(R.string.Cards_MelleNix_Migration_Terms_Mastercard_Description_Part1_2)} ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.termsOfServiceUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = showInfo
                )
            ) {
                // The link label is a formatted resource, so its text changes with cardScheme.
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Link, cardScheme))
            }
            append(" ${stringResource(R.string.Cards_MelleNix_Migration_Terms_Mastercard_Description_Part1_3)}")
        }
        Text(annotatedString, style = textStyle)
        // This spacer is the only separation between the two paragraphs.
        Spacer(Modifier.height(Dimens.paragraphSpacing))
        val annotatedString2 = buildAnnotatedString {
            append(stringResource(R.string.Cards_MelleNix_Migration_Terms_General_Description_Part2_1) + " ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.generalPrivacyPolicyUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = navigateToMore
                )
            ) {
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Nordeas_Privacy_Policy))
            }
            // The period closes the privacy policy sentence before the Mastercard-specific text
            // continues.
            append(". ${stringResource(R.string.Cards_MelleNix_Migration_Terms_Mastercard_Description_Part2_2)} ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.privacyPolicyUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = buttonWidth
                )
            ) {
                // The second paragraph ends right after this link, with no trailing text.
                append(stringResource(R.string.Cards_MelleNix_Migration_Privacy_Notice, cardScheme))
            }
        }
        Text(annotatedString2, style = textStyle)
    }
}

/**
 * Uses the same two-paragraph layout as mastercardTerms, but the first paragraph has only the card
 * terms link. The second paragraph joins the general privacy policy link and the supplemental
 * privacy notice link with a conjunction. None of these labels uses the card scheme.
 */
@Composable
@JvmName("visaTerms")
fun visaTerms(
    modifier: Modifier,
    providerState: ProviderState,
    fontRequest: SpanStyle,
    primaryButtonLabel: TextUnit = Dimens.bodyTextSize,
    cardInfo: LinkInteractionListener,
    navigateToMore: LinkInteractionListener,
    navigateToDetails: LinkInteractionListener
) {
    val textStyle = AppTypography.body.copy(fontSize = primaryButtonLabel)
    Column(
        modifier = modifier.fillMaxWidth(1.0f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val annotatedString = buildAnnotatedString {
            append(stringResource(R.string.Cards_MelleNix_Migration_Terms_General_Description_Part1_1) + " ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.cardTermsUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = cardInfo
                )
            ) {
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Card_Terms))
            }
            // The first paragraph ends with Visa-specific text and no second link.
            append(" ${stringResource(R.string.Cards_MelleNix_Migration_Terms_Visa_Description_Part1_2)}")
        }
        Text(annotatedString, style = textStyle)
        Spacer(Modifier.height(Dimens.paragraphSpacing))
        val annotatedString2 = buildAnnotatedString {
            append(stringResource(R.string.Cards_MelleNix_Migration_Terms_General_Description_Part2_1) + " ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.generalPrivacyPolicyUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = navigateToMore
                )
            ) {
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Nordeas_Privacy_Policy))
            }
            // The conjunction comes from a shared resource, so its wording follows the app's
            // locale.
            append(" ${stringResource(R.string.G_And)} ")
            withLink(
                LinkAnnotation.Url(
                    url = providerState.supplementalPrivacyUrl,
                    styles = TextLinkStyles(fontRequest),
                    linkInteractionListener = navigateToDetails
                )
            ) {
                append(stringResource(R.string.Cards_MelleNix_Migration_Terms_Supplemental_Privacy_Notice))
            }
        }
        // All links in this paragraph are styled with the same SpanStyle that was passed in.
        Text(annotatedString2, style = textStyle)
    }
}
