/*
 * Logs a button interaction carrying the step label and the loan type. It then sets the view
 * model's event state to open that step's service form. The form's query carries the loan id as
 * SHA-256 hex, and the state is written with a retrying compare-and-set.
 */
package app.actions4

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.common.text.hashing.sha256Hex
import app.loan.Loan

class ServiceFormLinkAction(
    val step: Loan.LoanStep,
    val loan: Loan,
    val viewModel: LoanManagementViewModel
) : () -> Unit {
    override fun invoke() {
        Analytics.trackInteraction(step.label, componentType = InteractionEvent.ComponentType.BUTTON, value = loan.getLoanType().toString())
        val navigation = viewModel._events
        do {
            val state = navigation.value
            val id = loan.id
            val url = viewModel.microWebAppsUrlFactory.baseUrl() + "/serviceforms/" + step.path + "?l_id=" + sha256Hex(id)
        } while (!navigation.compareAndSet(state, LoanManagementViewModel.ViewState.OpenMwa(url)))
    }
}
