/*
 * Draws the second enrolment step: a title, then either a card-type picker or a single card row,
 * then the provider's terms, then a primary and a Decline button. The selected brand comes in from
 * the caller and goes both to the picker and to EnrolButtonsBuilder, which keeps the primary
 * button disabled while the brand is UNKNOWN. A choice is only reported through onBrandSelected,
 * so the caller must store it and pass it back as selectedBrand before the primary button can
 * enable. The primary label depends on the provider id.
 */
package app.mellenix.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import mellenix.enrolment2.CardInfoParcel
import mellenix.enrolment2.ProviderId
import app.cardtype.CardType
import app.enrolment.ProviderState
import app.ui.button.ButtonAlignment
import app.ui.button.NccButtonGroup
import app.ui.insets.insetsPadding
import compose.theme.AppTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as UiToolkitR

@Composable
internal fun EnrolStepsContent(
    state: CardInfoParcel,
    forceSimple: Boolean,
    cardInfo: ProviderState,
    selectedBrand: CardType,
    onBrandSelected: (CardType) -> Unit,
    onPrimaryAction: () -> Unit,
    onDecline: () -> Unit,
) {
    Column(
        modifier = Modifier
            .insetsPadding(WindowInsetsSides.Top)
            .padding(horizontal = Dimens.SpaceSmall)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        Spacer(Modifier.height(Dimens.SpaceXLarge))

        // The title string resource is formatted with two arguments, both the literal "2".
        Text(
            text = stringResource(
                UiToolkitR.string.Cards_MelleNix_Enrol_Steps_Title,
                "2",
                "2"
            ),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = AppTypography.Title,
        )

        Spacer(Modifier.height(Dimens.SpaceXLarge))

        // Both conditions must hold. A COMBINED card with forceSimple false shows the picker, a
        // COMBINED card with forceSimple true shows the plain row, and any other card type shows
        // the plain row.
        if (state.cardType == CardType.COMBINED && !forceSimple) {
            // Combined card: let the user pick which card type to enrol
            val brandName = cardInfo.cardScheme
            // The wrapper is remembered against onBrandSelected, so renderCardTypes gets the same
            // lambda instance until the caller passes a new callback.
            val onSelect = remember(onBrandSelected) {
                { brand: CardType -> onBrandSelected(brand) }
            }

            renderCardTypes(
                brandName,
                state,
                selectedBrand,
                onSelect,
            )
        } else {
            // No picker needed
            CardEnrolmentRow(
                state,
                selectedBrand,
            )
        }

        Spacer(Modifier.height(Dimens.SpaceMedium))

        // The provider's terms text, with its links.
        cardTermsForBrand(
            providerState = cardInfo,
        )

        Spacer(Modifier.height(Dimens.SpaceMedium))

        // With providerId MASTERCARD the primary button reads the terms-agree text. Every other
        // provider gets the plain Activate label.
        val primaryLabel = if (cardInfo.providerId == ProviderId.MASTERCARD) {
            stringResource(UiToolkitR.string.Cards_MelleNix_Enrol_Terms_Agree_CTA)
        } else {
            stringResource(UiToolkitR.string.G_Activate)
        }
        val secondaryLabel = stringResource(UiToolkitR.string.G_Decline)

        // EnrolButtonsBuilder stores the brand when it is built. selectedBrand must therefore be a
        // key: without it, picking a brand would leave the primary button with its old enabled
        // state.
        val buttons = remember(
            selectedBrand,
            primaryLabel,
            onPrimaryAction,
            secondaryLabel,
            onDecline
        ) {
            // A (NccButtonGroupScope) -> Unit value can be used where a NccButtonGroupScope.() ->
            // Unit is expected, so the builder instance serves directly as the group's content.
            EnrolButtonsBuilder(
                brand = selectedBrand,
                primaryLabel = primaryLabel,
                secondaryLabel = secondaryLabel,
                onPrimaryClick = onPrimaryAction,
                onSecondaryClick = onDecline,
            )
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
