/*
 * Lays out a loan's paid amount and its amount left to pay side by side, each formatted with two
 * fractional digits and no unit and shown above its own title.
 */
package app.disturbance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.factories.NumberFormats
import app.transactionlist.LoanTotalListItem
import compose.theme.Dimens

@Composable
internal fun LoanTotalsContent(item: LoanTotalListItem) {
    Row {
        // Both columns take weight 1f, so the row is split into equal halves; this end padding and
        // the other column's start padding leave a gap of twice spacingSmall between them.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimens.spacingSmall)
        ) {
            showPaidAmount(
                NumberFormats.formatWithUnit(
                    fractionalDigits = 2,
                    unit = null,
                    amount = item.paid
                )
            )
            showPaidDetailsTitle()
        }
        // Content here is aligned to the end, so the left-to-pay figure and its title sit against
        // the right edge of the row.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(start = Dimens.spacingSmall),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            showLeftToPayAmount(
                NumberFormats.formatWithUnit(
                    fractionalDigits = 2,
                    unit = null,
                    amount = item.leftToPay
                )
            )
            showTotalAmountLeftTitle()
        }
    }
}
