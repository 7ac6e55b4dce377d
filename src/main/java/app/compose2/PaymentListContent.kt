package app.compose2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import app.limits.DirectDebitState
import app.limits.DirectDebitViewModel
import app.loan.invoice.Transfer
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.Dimens
import nb.common.config.AppVariant

/**
 * The items of the payment confirmation list: the success [message], the confirmed payment, then
 * by [viewState] a loading placeholder or the direct debit proposal for the payee.
 */
class PaymentListContent(
    val viewState: DirectDebitState,
    val message: String,
    val onCtaClicked: () -> Unit,
    val onClosePressed: () -> Unit,
    val config: AppVariant,
    val payment: Transfer
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            Text(
                text = message,
                modifier = Modifier.padding(Dimens.horizontalPadding, Dimens.verticalPadding, Dimens.horizontalPadding, Dimens.verticalPadding),
                color = AppColors.titleColor,
                style = AppTheme.typography.title
            )
        }
        scope.item { PaymentComposables.showPaymentItem(payment, config) }
        when (val state = viewState) {
            is DirectDebitViewModel.DirectDebitState.Loading -> scope.item(content = PaymentLimitsComposables.itemWithSpacer)
            is DirectDebitViewModel.DirectDebitState.Content -> {
                val proposal = state.directDebitProposal
                // Without a proposal for the payee only the section spacing follows.
                if (proposal != null) {
                    scope.item { DirectDebitProposalItem(proposal, onCtaClicked, onClosePressed)(this) }
                } else {
                    scope.item(content = PaymentLimitsComposables.itemPlain)
                }
            }
            is DirectDebitViewModel.DirectDebitState.Error -> scope.item(content = PaymentLimitsComposables.itemPlain)
        }
    }
}
