/*
 * Wraps the currency totals in a full-width Card sized to its content. @file:JvmName names the JVM
 * class CurrencyTotalsKt, not the default CurrencyTotalsKtKt.
 */
@file:JvmName("CurrencyTotalsKt")

package app.savings2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nb.common.config.AppVariant
import java.math.BigDecimal

@Composable
internal fun CurrencyTotalsCard(
    currencyTotals: LinkedHashMap<String, BigDecimal>,
    variant: AppVariant,
) {
    Card(modifier = Modifier.fillMaxWidth(1f).wrapContentHeight()) {
        CurrencyTotalsContent(currencyTotals, variant)
    }
}
