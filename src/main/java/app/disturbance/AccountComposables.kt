/*
 * Renders account money figures for a product list in Compose. One function shows a balance as
 * plain text inside a classic Android TextView, and the other wraps a totals item in the themed
 * product card layout. Both tag their root with a resource id turned into a string so tests can
 * find them.
 */
@file:JvmName("AccountComposables")

package app.disturbance

import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import app.util.accessibilityContainer
import compose.theme.AppTheme
import compose.theme.Dimens
import app.transactionlist.AccountTotalsListItem
import java.math.BigDecimal
import nb.features.mmf.R

@Composable
internal fun showAccountBalance(
    balance: BigDecimal,
    label: String? = null,
) {
    // The factory runs once to create the TextView, and update runs on recomposition, so both
    // build the same text to keep it current. For example, label "Total" and balance 1200.50 give
    // "Total 1200.50", and a null label gives just "1200.50".
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                text = listOfNotNull(label, balance.toPlainString()).joinToString(" ")
            }
        },
        modifier = Modifier
            .padding(bottom = Dimens.balanceBottomPadding)
            .testTag(R.id.compose_product_list_account_balance.toString()),
        update = { view ->
            view.text = listOfNotNull(label, balance.toPlainString()).joinToString(" ")
        },
    )
}

@Composable
internal fun showAccountTotals(item: AccountTotalsListItem) {
    AppTheme(false) {
        ProductWidget(
            modifier = Modifier
                .padding(horizontal = Dimens.totalsHorizontalPadding, vertical = Dimens.totalsVerticalPadding)
                .testTag(R.id.compose_product_list_account_totals.toString())
                .accessibilityContainer(),
        ) {
            // The widget call returns a content function, which is then run with this Column's
            // scope as its receiver.
            Column { BankAccountBalanceWidget(item)(this) }
        }
    }
}
