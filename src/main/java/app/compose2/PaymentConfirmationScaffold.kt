/*
 * Composable body for a scaffold slot. It takes the inner padding it is given and lays out a
 * column holding a LazyColumn, whose items come from a PaymentListContent built from the
 * confirmation's view state, message, callbacks, variant and payment.
 */
package app.compose2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.limits.DirectDebitState
import app.loan.invoice.Transfer
import compose.theme.Dimens
import nb.common.config.AppVariant

class PaymentConfirmationScaffold(
    val viewState: DirectDebitState,
    val message: String,
    val onCtaClicked: () -> Unit,
    val onClosePressed: () -> Unit,
    val config: AppVariant,
    val payment: Transfer
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // The inner padding is applied before the extra top padding, so the vertical gap is added
        // below whatever the scaffold reserves, not in place of it.
        Column(
            modifier = Modifier.fillMaxSize().padding(innerPadding).padding(top = Dimens.verticalPadding)
        ) {
            // The message is a key too: the list content is rebuilt whenever any of its inputs change.
            val listContent = remember(payment, config, viewState, message, onCtaClicked, onClosePressed) {
                PaymentListContent(viewState, message, onCtaClicked, onClosePressed, config, payment)
            }
            // The remembered PaymentListContent is handed over as the LazyColumn's content block,
            // which declares the list's items.
            LazyColumn(content = listContent)
        }
    }
}
