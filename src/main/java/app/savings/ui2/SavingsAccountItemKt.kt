/*
 * Renders one tappable list row for a savings account product, showing its display name, number
 * and balance with a unit. Tapping the row passes the same account back through the callback.
 */
package app.savings.ui2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import app.factories.NumberFormats
import app.product2.TinkProduct
import app.products.CurrencyUtils
import app.ui.button.ListItemWithInfo
import compose.theme.AppColors
import compose.theme.AppTypography
import nb.common.config.AppVariant
import nb.features.tink_common.R as AppResources

@Composable
public fun SavingsAccountItem(
    account: TinkProduct,
    variant: AppVariant,
    onAccountClicked: (TinkProduct) -> Unit
) {
    // The amount is built by NumberFormats.formatWithUnit. Its unit is whatever
    // CurrencyUtils.blankIfDefaultCurrency returns for the account currency and app variant, so
    // the unit text depends on the variant.
    ListItemWithInfo(
        modifier = Modifier
            .clickable {
                // Hands back the account this row was built for, so the caller knows which item
                // was tapped without tracking rows itself.
                onAccountClicked(account)
            }
            .testTag(AppResources.id.compose_ui_test_savings_non_saver_tink_account_item.toString()),
        title = account.displayName(LocalContext.current),
        titleColor = AppColors.secondaryText(),
        amount = NumberFormats.formatWithUnit(
            2,
            CurrencyUtils.blankIfDefaultCurrency(account.currency, variant),
            account.balance,
        ),
        subtitle = account.displayNumber,
        textStyle = AppTypography.listItem.copy(fontWeight = FontWeight.Bold),
        amountColor = AppColors.primaryText(),
    )
}
