package app.bank.disconnect

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import components.ConfirmationDialog
import components.LoadingIndicator
import faq.model.common.uitoolkit.R as ToolkitR
import kotlinx.coroutines.flow.update
import tink.credential.removal.RemovalState
import tink.credential.removal.RemoveCredentialViewModel

/**
 * The disconnect-bank screen for [uiState]: the connections to pick from, the confirmation of the
 * picked one, progress while loading or removing, and the result handed back through
 * [CredentialRemovalResult] once removal has finished. [isDebug] also lists each connection's
 * credentials.
 */
@Composable
internal fun AccountTransactionsView(
    uiState: RemovalState,
    isDebug: Boolean,
    fragment: DisconnectBankFragment,
) {
    val viewModel = fragment.getDisconnectViewModel()
    when (uiState) {
        RemovalState.Loading, RemovalState.RemoveInProgress -> LoadingIndicator()

        RemovalState.Error -> Text(
            text = stringResource(ToolkitR.string.G_Error_InDataLoading),
            color = AppColors.textPrimary(),
        )

        is RemovalState.RemoveItems -> ConnectionsList(uiState.items, isDebug, viewModel)

        is RemovalState.ConfirmRemoval -> {
            // The list stays composed under the dialog so the screen behind it does not change.
            ConnectionsList(uiState.items, isDebug, viewModel)
            ConfirmationDialog(
                stringResource(ToolkitR.string.PFM_Household_ConfirmDisconnectHeader),
                stringResource(
                    ToolkitR.string.PFM_Household_ConfirmDisconnectCredentialMessage,
                    uiState.providerName,
                    uiState.accessType.name,
                ),
                stringResource(ToolkitR.string.G_Cancel),
                stringResource(ToolkitR.string.PFM_Household_Disconnect),
                uiState.credentialId,
                BanksLoader(viewModel),
                ConfirmDisconnectRef(viewModel),
            )
        }

        is RemovalState.Finish -> CredentialRemovalResult(fragment).invoke(true, uiState.providerName, uiState.accessType)
    }
}

/** The connections; tapping one asks to confirm the removal of its first credential. */
@Composable
private fun ConnectionsList(
    items: List<credentials.TinkRemoveCredentialsItem>,
    expanded: Boolean,
    viewModel: RemoveCredentialViewModel,
) {
    LazyColumn(
        content = LazyListContent(
            items = items,
            onItemClick = { item ->
                item.credentialInfos.firstOrNull()?.let { credential ->
                    viewModel.uiState.update {
                        RemovalState.ConfirmRemoval(
                            credentialId = credential.credentialId,
                            providerName = item.displayName,
                            accessType = credential.accessType,
                            items = items,
                        )
                    }
                }
            },
            expanded = expanded,
        )
    )
}
