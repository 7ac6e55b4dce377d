package app.savings2

import N0.c0_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nb.common.config.AppVariant
import java.math.BigDecimal

/**
 * Passes currencyTotals on unchanged. Ordering and the one-versus-many layout are decided in
 * CurrencyTotalsContent.
 */
@Composable
internal fun CurrencyTotalsCard(
    currencyTotals: LinkedHashMap<String, BigDecimal>,
    variant: AppVariant,
) {
    c0_2.a(f_2.p(f_2.d(Modifier, 1f), 3)) {
        CurrencyTotalsContent(currencyTotals, variant)
    }
}
