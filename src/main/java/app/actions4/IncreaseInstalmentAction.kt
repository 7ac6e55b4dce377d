/*
 * Logs an analytics event, then sets the loan management view model's event state to open a
 * service form whose URL carries the SHA-256 hex of the loan id.
 */
package app.actions4

import app.analytics2.Analytics
import app.common.text.hashing.sha256Hex
import app.loan.Loan

class IncreaseInstalmentAction(
    val viewModel: LoanManagementViewModel,
    val loan: Loan
) :
    () -> Unit {
    override fun invoke() {
        Analytics.trackEvent("increase-loan-instalment")
        val navigation = viewModel._events
        // Retries until the compare-and-set lands, so OpenMwa replaces whatever value is current,
        // even one written concurrently.
        do {
            val state = navigation.value
            val id = loan.id
            val url = viewModel.microWebAppsUrlFactory.baseUrl() + "/serviceforms/betalnedlanetfortere?l_id=" + sha256Hex(id)
        } while (!navigation.compareAndSet(state, LoanManagementViewModel.ViewState.OpenMwa(url)))
    }
}
