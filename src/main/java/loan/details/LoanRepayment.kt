/*
 * Composables for the repayment-plan link. repaymentSection collects the view model state and
 * draws repaymentLink only once the state is Loaded with a plan. The link is a rounded surface
 * with a clickable list item that calls onOpen with the loan id.
 */
package loan.details

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import components.Surface
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.button.ListItemWithWeights
import faq.model.common.uitoolkit.R
import resources.stringResource
import shape.RoundedCornerShape
import compose.theme.AppColors
import theme.AppTheme
import compose.theme.Dimens
import app.actions4.RepaymentPlanViewModel
import app.actions4.RepaymentPlanViewModel.RepaymentPlanState

@Composable
fun repaymentLink(
        loanId: String,
        onOpen: (String) -> Unit,
) {
    // Padding comes before fillMaxWidth, so the surface fills the width left inside the padding.
    val modifier = Modifier
            .padding(Dimens.padding)
            .fillMaxWidth()
    Surface(
            modifier = modifier,
            shape = RoundedCornerShape(Dimens.cornerRadius),
            color = AppColors.surfaceColor(),
            content = {
                ListItemWithWeights(
                        modifier = Modifier.clickable { onOpen(loanId) },
                        text2 = stringResource(R.string.Loans_Repayments_Link),
                        iconRes = R.drawable.bottomnavi_icon_payments
                )
            }
    )
}

@Composable
fun repaymentSection(
        viewModel: RepaymentPlanViewModel,
        onOpen: (String) -> Unit,
) {
    // Collection pauses while the lifecycle is below started, so hidden screens do not recompose
    // on updates.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    AppTheme(false) {
        when (val s = state) {
            is RepaymentPlanState.Loaded -> {
                with (s) {
                    // A loaded loan without a plan draws nothing.
                    if (hasRepaymentPlan) {
                        repaymentLink(loanId, onOpen)
                    }
                }
            }
            // While loading, or when the plan is missing, the section draws nothing and takes no
            // space.
            RepaymentPlanState.Unloaded,
            RepaymentPlanState.Missing -> {}
        }
    }
}
