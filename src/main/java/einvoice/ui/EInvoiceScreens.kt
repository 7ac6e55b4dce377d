/*
 * Builds the e-invoice settings card in Compose. The card holds a heading, an activation-status
 * row, an issuers row with a count, an add-issuer row and a learn-more link, with dividers between
 * them. EInvoiceViewStateContent unpacks a (count, state) pair, applies the theme and a scrollable
 * column, and hands both values and four click callbacks to EInvoiceSettingsContent, which passes
 * them on to the row composables. None of these composables keeps its own state: every value and
 * action comes in as a parameter, so the caller must supply a new pair to change what is shown.
 */
package einvoice.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.google.android.gms.internal.measurement.a3_2
import compose.components.AppDivider
import compose.components.AppText
import compose.components.LinkItem
import compose.components.TextWithIcon
import app.ui.insets.insetsPadding
import compose.modifiers.listItem
import compose.shimmer.shimmer
import compose.spacing.Gap
import compose.status.StatusBadge
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.AppTypography
import compose.theme.Dimens
import compose.utils.clickableItem
import compose.utils.themedColor
import einvoice.EInvoiceViewModel.ActivationState
import java.util.Locale
import faq.model.common.uitoolkit.R
import x0.G0_2

/**
 * Lays out the rows in a fixed top-to-bottom order. Each row forwards its click to the matching
 * callback with no arguments, so all navigation and activation logic stays with the caller.
 */
@Composable
fun EInvoiceSettingsContent(
    issuersCount: Int,
    yesToEInvoiceState: ActivationState,
    onYesToEInvoiceStatusClicked: () -> Unit,
    onMyEinvoiceIssuersClicked: () -> Unit,
    onAddEinvoiceIssuerClicked: () -> Unit,
    onLearnMoreAboutEInvoicesClicked: () -> Unit,
) {
    Card(
        modifier = Modifier.padding(Dimens.cardPadding).wrapContentHeight(),
        shape = RoundedCornerShape(Dimens.cardCornerRadius),
    ) {
        Column {
            AppText(
                modifier = Modifier.padding(horizontal = Dimens.contentPadding),
                text = stringResource(R.string.Einvoices_YTA_SidePanelHeading),
                style = AppTypography.heading,
            )
            AppDivider()
            // The status row decides for itself whether it is clickable, so
            // onYesToEInvoiceStatusClicked can stay silent for some states even though it is
            // passed here.
            YesToEInvoiceStatus(yesToEInvoiceState, onYesToEInvoiceStatusClicked)
            AppDivider()
            EInvoiceIssuersButton(issuersCount, onMyEinvoiceIssuersClicked)
            AppDivider()
            TextWithIcon(
                modifier = Modifier.clickableItem(onClick = { onAddEinvoiceIssuerClicked() }),
                text = stringResource(R.string.Einvoices_YTA_OrderEinvoicesButton),
                iconRes = R.drawable.add,
            )
            AppDivider()
            // After small padding, the link takes 90% of the available width. Its outer-link icon
            // comes from a different resource package than the strings around it.
            LinkItem(
                Modifier
                    .padding(Dimens.smallSpacing)
                    .fillMaxWidth(0.9f)
                    .clickableItem(onClick = { onLearnMoreAboutEInvoicesClicked() }),
                stringResource(R.string.Einvoices_YTA_LearnMore),
                stringResource(R.string.Einvoices_YTA_LearnMore),
                com.cydalia.ncc.R.drawable.ncc_outer_link,
            )
        }
    }
}

/**
 * Entry point that takes the view state as a pair: first is the issuer count and second is the
 * activation state. The column's modifier comes from a3_2.l, which is given the insets-padded
 * modifier and a scroll state; rememberScrollState keeps that scroll state across recompositions.
 */
@Composable
fun EInvoiceViewStateContent(
    viewState: Pair<Int, ActivationState>,
    onYesToEInvoiceStatusClicked: () -> Unit,
    onMyEinvoiceIssuersClicked: () -> Unit,
    onAddEinvoiceIssuerClicked: () -> Unit,
    onLearnMoreAboutEInvoicesClicked: () -> Unit,
) {
    AppTheme(false) {
        Column(modifier = a3_2.l(Modifier.insetsPadding(G0_2.e), rememberScrollState())) {
            EInvoiceSettingsContent(
                viewState.first,
                viewState.second,
                onYesToEInvoiceStatusClicked,
                onMyEinvoiceIssuersClicked,
                onAddEinvoiceIssuerClicked,
                onLearnMoreAboutEInvoicesClicked,
            )
        }
    }
}

/**
 * The whole row is clickable at every count, including zero, so the issuers screen can be opened
 * even when there are none.
 */
@Composable
fun EInvoiceIssuersButton(issuersCount: Int, onMyEinvoiceIssuersClicked: () -> Unit) {
    Box(modifier = Modifier.listItem().clickableItem(onClick = { onMyEinvoiceIssuersClicked() })) {
        Row(
            modifier = Modifier.padding(Dimens.contentPadding).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(nb.features.einvoicemanagement.R.drawable.ic_einvoice_add),
                contentDescription = stringResource(R.string.Einvoices_YTA_IssuersButton),
                modifier = Modifier.padding(Dimens.contentPadding).size(Dimens.iconSize),
                tint = AppColors.iconTint(),
            )
            Column {
                // title is a var so the count can be appended. With a heading string T and
                // issuersCount 3 the result is "T (3)", while 0 or a negative count leaves T
                // unchanged.
                var title = stringResource(R.string.Einvoices_YTA_IssuersButton)
                // Show the number of issuers after the title when there are any
                if (issuersCount > 0) {
                    // Locale.ROOT keeps the number formatting the same whatever the device
                    // language is.
                    title = String.format(Locale.ROOT, "%s (%d)", title, issuersCount)
                }
                Text(
                    text = title,
                    color = AppColors.textPrimary(),
                    style = AppTypography.itemTitle,
                )
                Text(
                    text = stringResource(R.string.Einvoices_YTA_IssuersButtonDescription),
                    color = AppColors.textSecondary(),
                    style = AppTypography.itemDescription,
                )
            }
        }
    }
}

/**
 * Shows the activation row in one of two layouts: a shimmering skeleton while the state is
 * Loading, otherwise an icon, a title, a description and a colored status badge.
 */
@Composable
fun YesToEInvoiceStatus(
    yesToEInvoiceState: ActivationState,
    onYesToEInvoiceStatusClicked: () -> Unit,
) {
    // The modifier is built in steps so that blocked states get no click handler at all, not a
    // disabled one. then() appends clickableItem after listItem, so the list styling is applied
    // first.
    var modifier: Modifier = Modifier.listItem()
    // Loading and unavailable states can't be clicked
    if (yesToEInvoiceState != ActivationState.Loading && yesToEInvoiceState != ActivationState.Unavailable) {
        modifier = modifier.then(Modifier.clickableItem(onClick = { onYesToEInvoiceStatusClicked() }))
    }

    Box(modifier = modifier) {
        Row(
            modifier = Modifier.padding(Dimens.contentPadding).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (yesToEInvoiceState != ActivationState.Loading) {
                Icon(
                    painter = painterResource(nb.features.einvoicemanagement.R.drawable.ic_onboarding),
                    contentDescription = stringResource(R.string.Einvoices_YTA_YesPleaseToEinvoice),
                    modifier = Modifier.padding(Dimens.contentPadding).size(Dimens.iconSize),
                    tint = AppColors.iconTint(),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Both columns use weight 1f, so the text and the badge each get half of the
                    // width left after the icon.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.Einvoices_YTA_YesPleaseToEinvoice),
                            color = AppColors.textPrimary(),
                            style = AppTypography.itemTitle,
                        )
                        Text(
                            text = stringResource(R.string.Einvoices_YTA_StatusButtonDescription),
                            color = AppColors.textSecondary(),
                            style = AppTypography.itemDescription,
                        )
                    }
                    Column(
                        modifier = Modifier.weight(1f),
                        horizontalAlignment = Alignment.End,
                    ) {
                        // Maps the state to a pair of string resource and color. Activated gives
                        // the active label and Unavailable the unavailable label. Any other state
                        // falls into else and shows as inactive; Loading never gets here because
                        // of the outer branch. themedColor picks each color from a light and a
                        // dark variant.
                        val (statusText, statusColor) = when (yesToEInvoiceState) {
                            ActivationState.Activated ->
                                R.string.Einvoices_YTA_StatusActive to
                                    themedColor(AppColors.statusActiveLight, AppColors.statusActiveDark)
                            ActivationState.Unavailable ->
                                R.string.Einvoices_YTA_StatusUnavailable to
                                    themedColor(AppColors.statusUnavailableLight, AppColors.statusUnavailableDark)
                            else ->
                                R.string.Einvoices_YTA_StatusInactive to
                                    themedColor(AppColors.statusInactiveLight, AppColors.statusInactiveDark)
                        }
                        // The text color argument is the same for every state; only the last color
                        // argument changes with the state.
                        StatusBadge(
                            Modifier.padding(end = Dimens.smallSpacing),
                            stringResource(statusText),
                            themedColor(AppColors.statusTextLight, AppColors.statusTextDark),
                            statusColor,
                        )
                    }
                }
            } else {
                // Loading placeholder
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Two shimmering bars stand in for the title and the description. The first
                    // spans the full width and the second 40% of it, with a fixed gap between them
                    // so the placeholder roughly matches the height of the loaded row.
                    Box(modifier = Modifier.fillMaxWidth().height(Dimens.skeletonLineHeight).shimmer())
                    Gap(Modifier.height(Dimens.skeletonLineSpacing))
                    Box(modifier = Modifier.fillMaxWidth(0.4f).height(Dimens.skeletonLineHeight).shimmer())
                }
            }
        }
    }
}
