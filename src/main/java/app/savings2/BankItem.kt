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
 * One bank: its logo when it has one, its name, then each account's name and balance. Clicking
 * the bank passes it to [onAction]; [onPromoRequest] is kept for the bank's promotions and not
 * called here.
 */
@Composable
fun BankItem(
    bank: OtherBank,
    variant: AppVariant,
    onAction: (Any?) -> Unit,
    onPromoRequest: (Any?) -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { onAction(bank) }
            .padding(horizontal = Dimens.spacingMedium, vertical = Dimens.spacingSmall),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            bank.icon?.let {
                Image(painterResource(it), contentDescription = null, modifier = Modifier.size(32.dp))
            }
            Text(
                bank.label,
                modifier = Modifier.padding(start = Dimens.spacingSmall),
                fontWeight = FontWeight.Bold,
            )
        }
        bank.accounts.forEach { account ->
            Row(
                Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(account.nickname)
                Text(account.balance.formatWithUnit(roundDecimals = 2, unit = account.currency.blankIfDefaultCurrency(variant)))
            }
        }
    }
}
