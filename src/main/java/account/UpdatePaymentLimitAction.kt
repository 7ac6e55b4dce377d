/*
 * Submits the payment limit with the auth code and signing ID carried by a Loading UI state, then
 * sets Success or the general Error. On success it reports the limit to analytics as a label for a
 * band 50,000 wide.
 */
package account

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import kotlinx.coroutines.flow.update
import faq.model.common.uitoolkit.R
import java.math.RoundingMode

/**
 * Sends the current payment limit to the account service and updates the UI state with the outcome.
 */
class UpdatePaymentLimitAction(private val viewModel: MonthlyPaymentLimitViewModel) {
  suspend operator fun invoke() {
    // Read once before the call; only a Loading state supplies authCode and signingId, and any
    // other state sends empty strings.
    val uiState: MonthlyPaymentLimitViewModel.PaymentLimitUiState? = viewModel.uiStateFlow.value

    val result =
      viewModel.accountManagementService.updatePaymentLimit(
        accountId = viewModel.accountStateFlow.value.id,
        paymentLimit = viewModel.paymentLimit.toString(),
        authCode = (uiState as? MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading)
          ?.authCode
          .orEmpty(),
        signingId = (uiState as? MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading)
          ?.signingId
          .orEmpty()
      )

    when {
      result.result.isSuccessful -> {
        Analytics
          .trackInteraction(
            componentName = "monthly-payment-limit-amount",
            componentType = InteractionEvent.ComponentType.OTHER,
            value = viewModel.paymentLimit?.setScale(0, RoundingMode.CEILING)?.toInt().let {
              val max = viewModel.accountStateFlow.value.maxPaymentLimit()
                ?.toInt() ?: MonthlyPaymentLimitViewModel.MAX_LIMIT.toInt()
              val step = 50_000
              // The order matters: 0 and the maximum are checked before the step case, which would
              // label 0 as "-50000 < limit <= 0". For example, 150000 gives "100000 < limit <=
              // 150000", 120001 gives lower 100000 and the same label, and a limit of 300000 with
              // no account maximum gives "MAXIMUM_LIMIT 300000".
              when {
                it == null -> ""
                it == 0 -> "0"
                it == max -> "MAXIMUM_LIMIT $max"
                it % step == 0 -> "${it - step} < limit <= $it"
                else -> {
                  val lower = (it / step) * step
                  val upper = lower + step
                  "$lower < limit <= $upper"
                }
              }
            }
          )
        viewModel.uiState.update { MonthlyPaymentLimitViewModel.PaymentLimitUiState.Success }
      }

      else -> {
        Analytics
          .logException(
            errorCode = "monthly-payment-limit-error",
            message = "Failed to update payment limit: ${result.result.message}"
          )
        viewModel.uiState.update {
          MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(error = R.string.error_general)
        }
      }
    }
  }
}
