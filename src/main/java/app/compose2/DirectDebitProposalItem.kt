/*
 * Draws a direct-debit proposal alert below a vertical spacer. The header and link label come from
 * string resources, and the body is filled only when the proposal carries a company name. The
 * alert's link action fires both of the item's callbacks.
 */
package app.compose2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.loan.invoice.DirectDebitProposal
import app.ui.button.alertMessage
import compose.theme.AppColors
import compose.theme.Dimens
import faq.model.common.uitoolkit.R
import nb.features.payment.R as PaymentR

/**
 * Item content of a lazy list: invoking it with the LazyItemScope draws the proposal alert.
 */
class DirectDebitProposalItem(
    val proposal: DirectDebitProposal,
    val onProposalClick: () -> Unit,
    val onLinkClick: () -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Spacer(Modifier.height(Dimens.verticalPadding))
        val bodyTextColor = AppColors.textColor
        val header = stringResource(R.string.Payments_direct_debit_proposal_header_label)
        val companyName = proposal.companyName
        // A null company name gives no body; the alert then receives an empty string rather than
        // null.
        val bodyText = if (companyName != null) {
            stringResource(
                R.string.Payments_direct_debit_proposal_single_payment_company_Label,
                companyName
            )
        } else null
        val linkName = stringResource(R.string.Payments_view_direct_debit_proposal_link_Label)

        alertMessage(
            null,
            0,
            bodyText ?: "",
            header,
            bodyTextColor,
            PaymentR.drawable.light_bulb,
            false,
            false,
            true,
            linkName,
            null,
            null,
            null,
            {
                // Each link tap runs onProposalClick and then onLinkClick, in that order.
                onProposalClick()
                onLinkClick()
            }
        )
    }
}
