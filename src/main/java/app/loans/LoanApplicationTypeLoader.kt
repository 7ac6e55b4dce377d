/*
 * Opens the URL resolved from the loan id and applicationType, then reports success. It throws
 * UninitializedPropertyAccessException if no lookup has set that type, and catches nothing.
 */
package app.loans

internal class LoanApplicationTypeLoader(
    private val viewModel: LoanApplicationsViewModel,
    private val loanId: String
) {
    suspend fun load() {
        viewModel.view().openUrl(
            viewModel.getLoanApplicationTargetUrlUseCase.resolveUrl(
                loanId,
                viewModel.applicationType
            )
        )
        viewModel.view().showSuccess()
    }
}
