package account

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import app.account.AccountRepository
import app.deposit.Account
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

class MonthlyPaymentLimitViewModel(
  internal val accountManagementService: AccountRepository,
  val variant: AppVariant
) : ViewModel() {
  sealed class PaymentLimitUiState {
    data object Content : PaymentLimitUiState()

    data object Success : PaymentLimitUiState()

    data class StartSigning(val signingId: String) : PaymentLimitUiState()

    /**
     * Both fields default to empty, which is what the update action sends when no signing is in
     * progress.
     */
    data class Loading(val signingId: String = "", val authCode: String = "") :
      PaymentLimitUiState()

    data class Error(@StringRes val error: Int? = null, val errorCode: String? = null) :
      PaymentLimitUiState()
  }

  val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

  /**
   * Account.EMPTY until an account is set, and the actions always send this account's id.
   */
  val accountState: MutableStateFlow<Account> = MutableStateFlow(Account.EMPTY)
  val accountStateFlow: StateFlow<Account> = accountState.asStateFlow()

  val signingIdState: MutableStateFlow<Int?> = MutableStateFlow(null)
  val signingIdStateFlow: StateFlow<Int?> = signingIdState.asStateFlow()

  val paymentLimitState: MutableStateFlow<String?> = MutableStateFlow(null)
  val paymentLimitStateFlow: StateFlow<String?> = paymentLimitState.asStateFlow()

  val uiState: MutableStateFlow<PaymentLimitUiState> =
    MutableStateFlow(PaymentLimitUiState.Content)
  val uiStateFlow: StateFlow<PaymentLimitUiState> = uiState.asStateFlow()

  /**
   * The screen's next step for each UI state: StartSigning opens the signing screen, Success
   * leaves, a cancelled signing returns to the limit screen, a signing error code shows the
   * security step again, any other error shows the save error. Content and Loading emit nothing.
   */
  val paymentLimitUpdateEvent: Flow<PaymentLimitUpdateEvent> = uiStateFlow.mapNotNull { state ->
    when (state) {
      is PaymentLimitUiState.StartSigning ->
        PaymentLimitUpdateEvent.LaunchOneTimeCodeActivity(ActionFlow.UPDATE_PAYMENT_LIMIT)
      PaymentLimitUiState.Success -> PaymentLimitUpdateEvent.Dismiss
      is PaymentLimitUiState.Error -> when {
        state.error == R.string.error_sign_user_cancel -> PaymentLimitUpdateEvent.PopBackStackToPaymentLimit
        state.errorCode != null -> PaymentLimitUpdateEvent.ShowExpandSecurity
        else -> PaymentLimitUpdateEvent.ShowPaymentLimitError
      }
      PaymentLimitUiState.Content, is PaymentLimitUiState.Loading -> null
    }
  }

  /** The signing order of the pending update, while one is open (StartSigning); null otherwise. */
  val signingId: String?
    get() = (uiStateFlow.value as? PaymentLimitUiState.StartSigning)?.signingId

  /**
   * Both actions send this value as text and derive the analytics bucket from it.
   */
  internal var paymentLimit: BigDecimal? = null
  var signingJob: Job? = null

  /**
   * Cancels the signing job, if there is one, and returns the UI to Content.
   */
  fun resetState() {
    signingJob?.cancel(null)
    uiState.update { PaymentLimitUiState.Content }
  }

  companion object {
    // Used when the account reports no maximum payment limit.
    val MAX_LIMIT = BigDecimal(300000)
  }
}
