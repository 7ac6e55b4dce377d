/*
 * Composes the other-banks section from TinkInvestmentsData in one vertical pass. Each bank gets a
 * header, a provider status row with a refresh callback, and one product row per account.
 */
package savings.landing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banking.model.TinkInvestmentsData
import app.product2.TinkProduct
import app.ui.items.ProviderStateItem
import compose.theme.Dimens
import nb.common.config.AppVariant
import savings.otherbanks.showOtherBankHeader
import savings.otherbanks.showOtherBankProduct
import searchresults.renderProviderStatus

/**
 * Column content of the Tink investments section: the total, then each bank with its accounts.
 */
@Composable
fun TinkInvestmentsContent(
    tinkData: TinkInvestmentsData,
    onTinkProviderRefreshClicked: (ProviderStateItem) -> Unit,
    config: AppVariant,
    onAccountClicked: (TinkProduct) -> Unit
) {
    // Vertical spacingM padding frames the whole list, and the rows keep their own horizontal
    // padding.
    Column(modifier = Modifier.padding(vertical = Dimens.spacingM)) {
        showOtherBanksTotal(tinkData.total, tinkData.currency)
        tinkData.banks.forEach { bank ->
            showOtherBankHeader(bank.label, bank.accounts)
            // The status row shows this bank's provider and credential. Refresh taps go to the
            // caller's callback.
            renderProviderStatus(
                bank.provider,
                bank.credential,
                onTinkProviderRefreshClicked = onTinkProviderRefreshClicked
            )
            // Accounts render in list order under their bank, and each row receives the same click
            // callback and variant.
            bank.accounts.forEach { account ->
                showOtherBankProduct(
                    product = account,
                    config = config,
                    onClicked = onAccountClicked
                )
            }
        }
    }
}
