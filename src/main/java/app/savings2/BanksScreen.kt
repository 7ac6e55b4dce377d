package app.savings2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.banking.model.ChatConfigHolder
import app.banking.model.OtherBank
import app.factories.formatWithUnit
import app.products.blankIfDefaultCurrency
import app.tink.investment.TinkStatusState
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant

/**
 * The other-bank (Tink) investments screen: a spinner while loading, an error with a retry
 * button, the connect-a-bank state when no bank is added, else the banks' totals and accounts.
 * [actionInvoker] gets the bank whose row is clicked; [savingsPromoRequestHandler] is handed on
 * to each bank row; [onConnectBank] starts adding a bank.
 */
@Composable
fun BanksScreen(
    state: TinkStatusState,
    onRetry: () -> Unit,
    actionInvoker: (Any?) -> Unit,
    savingsPromoRequestHandler: (Any?) -> Unit,
    onConnectBank: () -> Unit,
) {
    when (state) {
        TinkStatusState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }

        TinkStatusState.Error -> Column(
            Modifier.fillMaxWidth().padding(Dimens.spacingMedium),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.G_Error_InDataLoading))
            TextButton(onClick = onRetry) { Text(stringResource(R.string.G_Retry)) }
        }

        is TinkStatusState.ContentV2 ->
            // Without data (no consent, or consent but no product) the screen offers to add a bank.
            if (state.tinkData == null || state.tinkData.banks.isEmpty()) {
                TinkEmptyState(onConnectBank)
            } else {
                BanksContent(state, actionInvoker, savingsPromoRequestHandler, onConnectBank)
            }
    }
}

/** The totals per currency, one row per bank, then the manage-banks button. */
@Composable
fun BanksContent(
    state: TinkStatusState.ContentV2,
    onAction: (Any?) -> Unit,
    onPromoRequest: (Any?) -> Unit,
    onManageBanks: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        val data = state.tinkData
        if (data != null) {
            CurrencyTotalsCard(data.currencyWithTotal, state.variant)
            data.banks.forEach { bank ->
                BankItem(bank, state.variant, onAction, onPromoRequest)
            }
        }
        TinkManageButton(state.tinkManageButton, onManageBanks)
    }
}
