/*
 * Accepts a boolean and publishes it, together with the stored loan id, as the repayment plan view
 * model's Loaded state.
 */
package app.actions4

import func.throwing.ThrowingConsumer

class RepaymentPlanObserver<T>(
    val viewModel: RepaymentPlanViewModel,
    val loanId: String
) : ThrowingConsumer<Boolean> {
    override fun accept(value: Boolean) {
        viewModel.state.value = RepaymentPlanViewModel.RepaymentPlanState.Loaded(loanId, value)
    }
}
