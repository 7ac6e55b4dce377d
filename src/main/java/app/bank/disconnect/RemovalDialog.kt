package app.bank.disconnect

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import compose.theme.AppColors
import components.ConfirmationDialog
import components.LoadingIndicator
import faq.model.common.uitoolkit.R as ToolkitR
import provider.ProviderType
import tink.credential.removal.RemovalState

/**
 * The disconnect-bank screen for [state] with its actions handed in (as [CredentialSelectorContent]
 * builds them), laid out as [AccountTransactionsView]: [onClick] gets the tapped connection's first
 * credential, [onConfirmClick] the credential whose removal was confirmed, [onDismissClick] closes
 * the confirmation, and [onFinish] gets the outcome once removal has finished. [showCredentials]
 * also lists each connection's credentials.
 */
@Composable
internal fun RemovalDialog(
    state: RemovalState,
    showCredentials: Boolean,
    onClick: (String) -> Unit,
    onConfirmClick: (String) -> Unit,
    onDismissClick: () -> Unit,
    onFinish: (Boolean, String, ProviderType) -> Any?,
) {
    when (state) {
        RemovalState.Loading, RemovalState.RemoveInProgress -> LoadingIndicator()

        RemovalState.Error -> Text(
            text = stringResource(ToolkitR.string.G_Error_InDataLoading),
            color = AppColors.textPrimary(),
        )

        is RemovalState.RemoveItems -> RemovalList(state.items, showCredentials, onClick)

        is RemovalState.ConfirmRemoval -> {
            // The list stays composed under the dialog so the screen behind it does not change.
            RemovalList(state.items, showCredentials, onClick)
            ConfirmationDialog(
                stringResource(ToolkitR.string.PFM_Household_ConfirmDisconnectHeader),
                stringResource(
                    ToolkitR.string.PFM_Household_ConfirmDisconnectCredentialMessage,
                    state.providerName,
                    state.accessType.name,
                ),
                stringResource(ToolkitR.string.G_Cancel),
                stringResource(ToolkitR.string.PFM_Household_Disconnect),
                state.credentialId,
                onDismissClick,
                onConfirmClick,
            )
        }

        is RemovalState.Finish -> {
            LaunchedEffect(state) {
                onFinish(true, state.providerName, state.accessType)
            }
        }
    }
}

/** The connections; tapping one hands its first credential's id to [onClick]. */
@Composable
private fun RemovalList(
    items: List<credentials.TinkRemoveCredentialsItem>,
    expanded: Boolean,
    onClick: (String) -> Unit,
) {
    LazyColumn(
        content = LazyListContent(
            items = items,
            onItemClick = { item ->
                item.credentialInfos.firstOrNull()?.let { credential -> onClick(credential.credentialId) }
            },
            expanded = expanded,
        )
    )
}
