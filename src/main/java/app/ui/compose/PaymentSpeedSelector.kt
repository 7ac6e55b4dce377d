package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loan.invoice.PaymentSpeed
import app.ui.button.Divider
import app.ui.button.LabelRow
import app.ui.colors.LocalAppColors
import app.ui.padding2.edgeToEdgePadding
import compose.theme.AppTheme

@Composable
fun PaymentSpeedOptions(
    modifier: Modifier = Modifier,
    selected: PaymentSpeed?,
    onPaymentSpeedClick: (PaymentSpeed) -> Unit
) {
    // Remembered across recompositions, so the scroll position survives updates.
    val scrollState = rememberScrollState()
    AppTheme(false) {
        Column(modifier = modifier.edgeToEdgePadding().verticalScroll(scrollState)) {
            // One row per enum entry, in declaration order. A divider follows every row, including
            // the last.
            PaymentSpeed.entries.forEach {
                // The background is applied before clickable, and a tap reports that row's own
                // entry.
                LabelRow(
                    Modifier
                        .background(LocalAppColors.current.background)
                        .clickable { onPaymentSpeedClick(it) },
                    stringResource(it.label)
                ) {
                    CheckedIconContent(selected, it)
                }
                Divider()
            }

        }

    }
}
