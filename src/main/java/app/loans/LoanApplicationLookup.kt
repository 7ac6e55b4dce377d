/*
 * Fetches the applicable loan applications, picks the one with the given id and tells the view
 * which state to show for it. applicationType is written here on a match, and
 * LoanApplicationTypeLoader reads it later.
 */
package app.loans

import app.analytics2.Analytics

internal class LoanApplicationLookup(
    private val viewModel: LoanApplicationsViewModel,
    private val forceRefresh: Boolean,
    private val applicationId: String
) {
    suspend fun lookup() {
        try {
            val allItems = viewModel.getLoanApplicationsUseCase.filterApplicableLoans(forceRefresh)
            // With no match it shows no changes and returns early, leaving applicationType
            // untouched.
            val item = allItems.find { it.id == applicationId } ?: let {
                viewModel.view().showNoChanges()
                return
            }
            viewModel.applicationType = item.type ?: ""
            viewModel.view().showSuccess()
            // For example, type "application" with a null amount shows the application, and with
            // an amount shows it approved; a "promise" without an amount, or any other type, shows
            // no changes.
            when {
                item.type == "promise" && item.amount == null -> viewModel.view().showNoChanges()
                item.type == "promise" -> viewModel.view().showPromiseApproved(item)
                item.type == "application" && item.amount == null -> viewModel.view().showApplication(item)
                item.type == "application" -> viewModel.view().showApplicationApproved(item)
                else -> viewModel.view().showNoChanges()
            }
        } catch (t: Throwable) {
            // Any failure, including one thrown by the view calls above, shows the error state and
            // is logged.
            viewModel.view().showError()
            Analytics.logException(
                t,
                "LoanApplications_widget_error",
                "Failed to find a loan application"
            )
        }
    }
}
