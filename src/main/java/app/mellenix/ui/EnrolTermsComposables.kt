/*
 * Builds the second enrolment step as one scrolling column: a step header, then either a card-type
 * selector or the static card info, then a provider-specific description, a terms paragraph with
 * two clickable links, and the accept and decline buttons. renderEnrolmentBody lays this out and
 * calls renderCardInfo and renderTermsText. The provider state supplies the id, name and link
 * URLs. The caller's callbacks are wrapped in lambda objects so the selector and buttons can
 * report back.
 */
package app.mellenix.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import app.ui.button.Button
import compose.color.selectThemeColor
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import app.card2.CardType
import app.enrolment3.CardInfoParcel
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.currentComposer
import app.ui.insets.insetsPadding
import faq.model.common.uitoolkit.R
import accounts.listeners.ReflectionHelper
import app.di.modules.DisputeViewModel

/**
 * Draws a full-width agree button that stays disabled until checked is true. The label is not
 * shown; it is passed, together with onClick, into the click wrapper.
 */
@Composable
fun renderAcceptTermsCheckbox(
    checked: Boolean,
    label: String,
    onClick: () -> Unit
) {
    val buttonText = stringResource(R.string.Cards_MelleNix_Enrol_Terms_Agree_CTA)
    // Remembered on label and onClick, so the same wrapper instance is reused across
    // recompositions until either value changes.
    val onButtonClick = remember(label, onClick) {
        MelleNixActionLambda(0, label, onClick)
    }
    Button(
        // fullWidth: the button fills the row.
        modifier = Modifier.fillMaxWidth(),
        enabled = checked,
        text = buttonText,
        onClick = onButtonClick
    )
}

@Composable
fun renderEnrolmentBody(
    providerState: DisputeViewModel.ProviderState,
    selectedCardPart: CardType,
    skipComboSelector: Boolean,
    cardInfo: CardInfoParcel,
    selectComboCardType: (CardType) -> Unit,
    startEnrolment: () -> Unit,
    exitEnrolment: () -> Unit,
) {
    // The theme is requested with darkTheme = false. The surface colour is still picked from the
    // light and dark background values by selectThemeColor.
    AppTheme(darkTheme = false) {
        Surface(color = selectThemeColor(AppColors.backgroundLight, AppColors.backgroundDark)) {
            // Horizontal insets are applied first, then content padding, then scrolling, so the
            // whole step scrolls as one column inside the padded area.
            Column(
                modifier = Modifier
                    .insetsPadding(WindowInsetsSides.Horizontal)
                    .padding(horizontal = Dimens.contentPadding).fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(Dimens.itemSpacing))
                // The title string is formatted with two arguments, both the literal "2".
                Text(
                    stringResource(R.string.Cards_MelleNix_Enrol_Steps_Title, "2", "2"),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyStyle
                )
                Spacer(Modifier.height(Dimens.itemSpacing))
                // The selector appears only for a COMBINED card when the caller hasn't asked to
                // skip it. Otherwise the fixed card info for selectedCardPart is drawn.
                val showComboSelector =
                    cardInfo.cardType == CardType.COMBINED && !skipComboSelector
                if (showComboSelector) {
                    val onSelectCardType = remember(selectComboCardType) {
                        CardTypeSelectionLambda(0, selectComboCardType)
                    }
                    // Called with currentComposer and 0 passed explicitly as the last two
                    // arguments, not as a plain composable call. The provider name serves as the
                    // header text.
                    CardTypeSelector.SelectCardType(
                        /* headerText = */ providerState.providerName,
                        /* cardInfo = */ cardInfo,
                        /* selectedCardType = */ selectedCardPart,
                        /* onSelectCardType = */ onSelectCardType,
                        currentComposer,
                        0
                    )
                } else {
                    renderCardInfo(cardInfo, selectedCardPart)
                }
                Spacer(Modifier.height(Dimens.sectionSpacing))
                // Only the two listed provider ids map to a description. Any other id throws a
                // RuntimeException while composing, so a new provider needs a branch here before
                // this screen can show it.
                val descriptionResourceId = when (providerState.id) {
                    "visa" -> R.string.Cards_MelleNix_Enrol_Terms_Visa_Description
                    "mastercard" -> R.string.Cards_MelleNix_Enrol_Terms_Mastercard_Description
                    else -> throw RuntimeException(
                        ReflectionHelper.format(
                            "Unknown provider id '",
                            providerState.id,
                            "'. Cannot return string resource."
                        )
                    )
                }
                Text(
                    stringResource(descriptionResourceId),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyStyle,
                )
                Spacer(Modifier.height(Dimens.itemSpacing))
                // The provider name fills the service name in both link labels and in the middle
                // sentence.
                renderTermsText(providerState, providerState.providerName)
                Spacer(Modifier.height(Dimens.sectionSpacing))
                // Both button actions are built fresh on every recomposition rather than
                // remembered. Each one is invoked inside a composable lambda with currentComposer
                // and 0.
                val acceptAction = AcceptButtonLambda(selectedCardPart,providerState,startEnrolment,)
                val declineAction = DeclineButtonLambda(providerState,exitEnrolment,)
                // Both are compiled (Composer, Int) bodies, drawn here as the layout's button slots.
                val enrolmentButtons = listOf<@Composable () -> Unit>(
                    { acceptAction.invoke(currentComposer, 0) },
                    { declineAction.invoke(currentComposer, 0) },
                )
                // The list order puts accept first and decline second.
                ButtonsLayout(enrolmentButtons)
                // A bottom spacer the height of the navigation bar keeps the buttons clear of it
                // when the column is scrolled to the end.
                Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
            }
        }
    }
}

/**
 * Builds one paragraph in this order: part one, the terms-of-service link, part two, then the
 * privacy link, with a space appended after every piece except the last. Each link's tag holds the
 * provider's URL, and its click goes to its own listener. size sets both the link spans and the
 * surrounding caption text, and defaults to Dimens.termsTextSize.
 */
@Composable
fun renderTermsText(
    providerState: DisputeViewModel.ProviderState,
    serviceName: String,
    size: TextUnit = Dimens.termsTextSize
) {
    val uriHandler = LocalUriHandler.current
    // Both listeners are remembered on the provider state and the current URI handler, so they are
    // rebuilt if either changes.
    val privacyListener = remember(providerState, uriHandler) {
        PrivacyLinkListener(providerState, uriHandler)
    }
    val tosListener = remember(providerState, uriHandler) {
        TosLinkListener(providerState, uriHandler)
    }
    val linkStyle = SpanStyle(
        selectThemeColor(AppColors.linkLight, AppColors.linkDark),
        fontSize = size,
        textDecoration = TextDecoration.Underline
    )
    val linkTextStyle = AppTypography.captionStyle.copy(fontSize = size)
    // The order of the append and withLink calls defines the visible sentence. Moving a piece also
    // moves which words carry which link.
    val termsText = buildAnnotatedString {
        append(stringResource(R.string.Cards_MelleNix_Enrol_Terms_Description_Part1) + " ")
        withLink(
            LinkAnnotation.Clickable(
                tag = providerState.termsUrl,
                linkInteractionListener = tosListener,
                styles = TextLinkStyles(linkStyle)
            )
        ) {
            append(stringResource(R.string.Cards_MelleNix_Enrol_Terms_Of_Service, serviceName) + " ")
        }
        append(stringResource(R.string.Cards_MelleNix_Enrol_Terms_Description_Part2, serviceName) + " ")
        withLink(
            LinkAnnotation.Clickable(
                tag = providerState.privacyUrl,
                linkInteractionListener = privacyListener,
                styles = TextLinkStyles(linkStyle)
            )
        ) {
            append(stringResource(R.string.Cards_MelleNix_Enrol_Privacy_Policy, serviceName))
        }
    }
    Text(termsText, style = linkTextStyle)
}
