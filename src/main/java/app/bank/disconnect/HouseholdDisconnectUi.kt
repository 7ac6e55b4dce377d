/*
 * Draws the disconnect-bank screen from a DisconnectBankState. Loading and Disconnecting show a
 * spinner, Content lists the banks, and ConfirmDisconnect keeps the list and adds a confirmation
 * dialog over it. BankList shows a bank with several credentials as a header followed by one row
 * per credential. A bank with one credential gets a single row. Every row sends its credential id
 * to the selection callback. Disconnected and Closed draw nothing and report the outcome through
 * onFinish. The composables keep no screen state of their own, only the pressed flag of each row.
 */
package app.bank.disconnect

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import components.AppDivider
import components.ConfirmationDialog
import components.LoadingIndicator
import household.DisconnectBankState
import model.Bank
import nb.features.tink_common.R
import provider.CredentialSource
import compose.theme.AppColors
import theme.AppFonts
import compose.theme.Dimens
import faq.model.common.uitoolkit.R as ToolkitR

@Composable
fun BankList(
    banks: List<Bank>,
    showBankIcons: Boolean,
    onSelectCredential: (String) -> Unit,
) {
    // Insets cover the sides and bottom only, so the last row and the row edges stay clear of the
    // system bars and the display cutout; the top gets no inset padding.
    val contentPadding = WindowInsets.systemBars
        .union(WindowInsets.displayCutout)
        .only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom)
        .asPaddingValues()

    LazyColumn(
        contentPadding = contentPadding,
    ) {
        // Banks appear in list order, with a divider before every bank except the first.
        itemsIndexed(banks) { index, bank ->
            // separate consecutive banks from one another
            if (index > 0) {
                AppDivider()
            }

            // if there are multiple credentials for a given bank, show the bank name above
            // the credentials.  otherwise, just show a single row containing the lone credential.
            if (bank.credentials.size > 1) {
                // For example, a bank with one OPEN_BANKING credential and one other credential
                // renders a header, then two rows labelled with the daily-accounts and other
                // section headers. Those rows carry no icon, because the header already shows it.
                Column(
                    modifier = Modifier.background(AppColors.surface, RectangleShape),
                ) {
                    ShowBankName(
                        bank.bankName,
                        showBankIcons,
                        bank.bankImageModel,
                    )

                    bank.credentials.forEach { credential ->
                        AppDivider()

                        // Only OPEN_BANKING gets the daily-accounts label, so two non-open-banking
                        // credentials of one bank show identical text.
                        val productTypeLabel = when (credential.source) {
                            CredentialSource.OPEN_BANKING -> stringResource(
                                ToolkitR.string.PFM_Household_SelectProductType_DailyAccounts_SectionHeader
                            )

                            else -> stringResource(
                                ToolkitR.string.PFM_Household_SelectProductType_Other_SectionHeader
                            )
                        }

                        CredentialRow(
                            productTypeLabel,
                            false,
                            bank.bankImageModel,
                            credential.id,
                            onSelectCredential,
                        )
                    }
                }
            } else {
                // A bank with zero credentials also reaches this branch, and first() below would
                // then throw, so each bank is expected to hold at least one credential.
                Box(
                    modifier = Modifier.background(AppColors.surface, RectangleShape),
                ) {
                    CredentialRow(
                        displayText = bank.bankName,
                        showBankIcons = showBankIcons,
                        bankIconModel = bank.bankImageModel,
                        credentialId = bank.credentials.first().id,
                        onClick = onSelectCredential,
                    )
                }
            }
        }
    }
}

/**
 * Non-clickable header row for a bank. It shows an optional icon and the bank name, with the same
 * padding as CredentialRow so the two line up.
 */
@Composable
fun ShowBankName(
    displayText: String,
    showBankIcons: Boolean,
    bankIconModel: Int,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(
            horizontal = Dimens.spacingHorizontal,
            vertical = Dimens.spacingVertical + Dimens.spacingSmall,
        ),
    ) {
        if (showBankIcons) {
            // fall back to the placeholder when the bank icon can't be loaded
            val imagePainter = runCatching {
                painterResource(bankIconModel)
            }.getOrDefault(
                painterResource(R.drawable.tink_placeholder)
            )

            // The image has no content description, so accessibility services skip the icon and
            // read only the text.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.spacingSmall),
            )
        }

        Text(
            text = displayText,
            style = TextStyle(
                color = AppColors.onSurface,
                fontSize = Dimens.textSizeBody,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.primary,
            ),
        )
    }
}

/**
 * Tappable row that hands credentialId to onClick. The whole row is the click target, and the
 * trailing remove icon is only a visual cue.
 */
@Composable
fun CredentialRow(
    displayText: String,
    showBankIcons: Boolean,
    bankIconModel: Int,
    credentialId: String,
    onClick: (String) -> Unit,
) {
    // Remembered so the same interaction source survives recomposition; collectIsPressedAsState
    // turns its press events into state that recolours the row while a finger is down.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // No ripple is shown. The press feedback is the background instead: pressedPrimary composited
    // over pressedSecondary while pressed, and transparent otherwise so the parent surface shows
    // through. Because clickable and background come before padding, the padded area both takes
    // taps and gets the tint.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    onClick(credentialId)
                }
            )
            .background(
                if (isPressed) AppColors.pressedPrimary.compositeOver(AppColors.pressedSecondary) else Color.Transparent,
                RectangleShape
            )
            .padding(
                horizontal = Dimens.spacingHorizontal,
                vertical = Dimens.spacingVertical + Dimens.spacingSmall,
            ),
    ) {
        if (showBankIcons) {
            // Unlike ShowBankName, this icon load has no placeholder fallback.
            Image(
                painter = painterResource(bankIconModel),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = Dimens.spacingSmall),
            )
        }

        // weight(1f) takes up the leftover width, which pushes the remove icon to the end edge
        // whatever the text length.
        Text(
            text = displayText,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = AppColors.onSurface,
                fontSize = Dimens.textSizeBody,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.primary,
            ),
        )

        Image(
            painter = painterResource(ToolkitR.drawable.remove_item),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppColors.onSurfaceMuted),
        )
    }
}

/**
 * Picks the UI for each DisconnectBankState and passes the callbacks through unchanged; onClick
 * leads to a confirmation, and onConfirmClick and onDismissClick answer it.
 */
@Composable
fun DisconnectDialog(
    state: DisconnectBankState,
    showBankIcons: Boolean,
    onClick: (String) -> Unit,
    onConfirmClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onFinish: (isSuccess: Boolean, bankName: String?, source: CredentialSource?) -> Unit,
) {
    when (state) {
        DisconnectBankState.Loading -> {
            LoadingIndicator()
        }

        is DisconnectBankState.Content -> {
            BankList(state.banks, showBankIcons, onClick)
        }

        is DisconnectBankState.ConfirmDisconnect -> {
            BankList(state.banks, showBankIcons, onClick)
            // The message uses the bank name (empty text when it is null) and the same
            // product-type label as the list rows, and the dialog gets the state's credentialId
            // along with both callbacks.
            ConfirmationDialog(
                stringResource(ToolkitR.string.PFM_Household_ConfirmDisconnectHeader),
                stringResource(
                    ToolkitR.string.PFM_Household_ConfirmDisconnectCredentialMessage,
                    state.bankName.orEmpty(),
                    when (state.source) {
                        CredentialSource.OPEN_BANKING -> stringResource(ToolkitR.string.PFM_Household_SelectProductType_DailyAccounts_SectionHeader)
                        else -> stringResource(ToolkitR.string.PFM_Household_SelectProductType_Other_SectionHeader)
                    }
                ),
                stringResource(ToolkitR.string.G_Cancel),
                stringResource(ToolkitR.string.PFM_Household_Disconnect),
                state.credentialId,
                onDismissClick,
                onConfirmClick,
            )
        }

        DisconnectBankState.Disconnecting -> {
            LoadingIndicator()
        }

        is DisconnectBankState.Disconnected -> {
            // This runs as an effect keyed on the state, so recomposition does not call it again
            // while the state stays Disconnected.
            LaunchedEffect(state) {
                onFinish(true, state.bankName, state.source)
            }
        }

        DisconnectBankState.Closed -> {
            // Reports isSuccess false with no bank or source, as happens when
            // DisconnectBankFunction cannot find a bank, bank list or source for the tapped
            // credential.
            LaunchedEffect(state) {
                onFinish(false, null, null)
            }
        }
    }
}
