/*
 * Lays out the balances held by an AccountTotalsListItem vertically, followed by a fixed caption.
 * The class is itself a composable function taking a ColumnScope, so an instance can be passed
 * wherever such column content is expected.
 */
package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.transactionlist.AccountTotalsListItem
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

internal class BankAccountBalanceWidget(
    private val accountTotalsListItem: AccountTotalsListItem
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) {
        Column {
            // The home balance comes first and passes no currency, each foreign balance is shown
            // with its own currency, and any null balance is skipped.
            accountTotalsListItem.homeBalance?.let { showAccountBalance(it) }
            accountTotalsListItem.firstForeignBalance?.let { showAccountBalance(it, accountTotalsListItem.firstForeignCurrency) }
            accountTotalsListItem.secondForeignBalance?.let { showAccountBalance(it, accountTotalsListItem.secondForeignCurrency) }
            // The caption is drawn even when all three balances are null.
            Text(
                text = stringResource(id = R.string.Finances_AvailableInBankAccounts),
                color = AppColors.secondaryTextColor(),
                fontSize = Dimens.smallTextSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = ButtonTypography.fontFamily,
            )
        }
    }
}
