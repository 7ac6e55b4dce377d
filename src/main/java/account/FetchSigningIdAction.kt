/*
 * Asks the account repository for a signing ID for the current account and payment limit, showing
 * Loading while it waits. A non-empty ID moves the UI to StartSigning; an empty one logs an
 * exception and shows the general error.
 */
package account

import app.analytics2.Analytics
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R

/**
 * Fetches a signing ID for the current payment limit and updates the UI state with the outcome.
 */
class FetchSigningIdAction(private val viewModel: MonthlyPaymentLimitViewModel) {
  suspend operator fun invoke() {
    viewModel.uiState.update { MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading() }

    val signingId = viewModel.accountManagementService.fetchSigningRequiredId(
      viewModel.accountStateFlow.value.id,
      viewModel.paymentLimit.toString()
    )

    // An empty ID is the only failure checked here; the resulting Error has no error code, so the
    // view model maps it to ShowPaymentLimitError.
    if (signingId.isNotEmpty()) {
      viewModel.uiState.update {
        MonthlyPaymentLimitViewModel.PaymentLimitUiState.StartSigning(signingId)
      }
    } else {
      Analytics.logException(
        errorCode = "monthly-payment-limit-error",
        message = "Failed to get signing ID"
      )
      viewModel.uiState.update {
        MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(error = R.string.error_general)
      }
    }
  }
}
