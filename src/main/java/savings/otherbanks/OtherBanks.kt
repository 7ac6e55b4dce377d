package savings.otherbanks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.factories.NumberFormats
import app.product2.TinkProduct
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import compose.utils.clickableItem
import java.math.BigDecimal
import nb.common.config.AppVariant

/**
 * The header of one other bank in the Tink investments section: the bank's [name] and, when all
 * its [accounts] share one currency, their total.
 */
@Composable
fun showOtherBankHeader(
    name: String,
    accounts: List<TinkProduct>,
) {
    // As for the section's total, a bank's total is only shown for a single currency.
    val currency = accounts.map { it.currency }.distinct().singleOrNull()
    val total = currency?.let { accounts.fold(BigDecimal.ZERO) { sum, account -> sum.add(account.balance) } }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.spacingS, end = Dimens.spacingS, top = Dimens.spacingM),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = name,
            style = TextStyle(
                fontSize = Dimens.textSizeBody,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.primary
            )
        )
        if (total != null) {
            Text(
                text = NumberFormats.formatWithUnit(amount = total, unit = currency, fractionalDigits = 2),
                style = TextStyle(
                    fontSize = Dimens.textSizeBody,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.primary
                )
            )
        }
    }
}

/**
 * One account of another bank: its name and its balance, opened by [onClicked].
 */
@Composable
fun showOtherBankProduct(
    product: TinkProduct,
    config: AppVariant,
    onClicked: (TinkProduct) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableItem(onClick = { onClicked(product) })
            .padding(horizontal = Dimens.spacingS, vertical = Dimens.spacingS),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = product.name,
            color = AppColors.textSecondary,
            style = TextStyle(fontSize = Dimens.textSizeBody, fontFamily = AppFonts.secondary)
        )
        Text(
            text = NumberFormats.formatWithUnit(amount = product.balance, unit = product.currency, fractionalDigits = 2),
            style = TextStyle(fontSize = Dimens.textSizeBody, fontFamily = AppFonts.secondary)
        )
    }
}
