/*
 * Turns each payment-limit UI state into effects on the fragment. Loading and Content switch the
 * app bar badge, and StartSigning opens the signing screen. Success and Error first reset the view
 * model state, then run a deferred action or show a snackbar.
 */
package accounts.listeners

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState.Content as ContentState
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error as ErrorState
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading as LoadingState
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState.StartSigning as StartSigningState
import account.MonthlyPaymentLimitViewModel.PaymentLimitUiState.Success as SuccessState
import faq.model.common.uitoolkit.R
import nb.features.accounts.view.AccountPaymentLimitFragment
import nb.features.authentication.signing.SigningActivity
import app.ui.util.EventUtils
import app.ui.callbacks.AccountSelector as DeferredAction
import app.ui.util.ErrorMessages
import app.session2.NetworkUtils

class PaymentLimitStateEmitter(private val fragment: AccountPaymentLimitFragment): FlowCollector <PaymentLimitUiState> {
    override suspend fun emit(value: PaymentLimitUiState) {
        when (value) {
            is LoadingState -> {
                fragment.appBarViewModel.setBadgeCount(true, true)
            }
            // Content and Success are matched by equality, while Loading, StartSigning and Error
            // are matched by type.
            ContentState -> {
                fragment.appBarViewModel.resetBadge()
            }
            is StartSigningState -> {
                // Swapping StartSigning for Loading with the same signingId before launching means
                // the current state no longer asks for signing once the launch has happened.
                val state = LoadingState(value.signingId)
                fragment.viewModel.uiState.update { state }
                fragment.signingLauncher.launch(
                    SigningActivity.createIntent(
                        fragment.context,
                        value.signingId
                    )
                )
            }
            SuccessState -> {
                fragment.viewModel.resetState()
                // The deferred action is queued only while a view binding exists, and runOnResume
                // holds it until the fragment is resumed.
                if(fragment.baseBinding != null) {
                    EventUtils.runOnResume(fragment) { DeferredAction(3, fragment).invoke() }
                }
            }
            is ErrorState -> {
                fragment.viewModel.resetState()
                val context = fragment.requireContext()
                // Messages are chosen in order: no connection first, then a message built from
                // errorCode, then the string resource in error. Nothing is shown when neither code
                // is set, or when snackbarBuilder is null.
                if (!NetworkUtils.isConnected(context)) {
                    val text = fragment.getString(R.string.error_no_internet_connection)
                    fragment.snackbarBuilder?.apply {
                        message = text
                        show()
                    }
                } else if (value.errorCode != null) {
                    val text = ErrorMessages.buildError(R.string.error_default, fragment.requireContext(), value.errorCode)
                    fragment.snackbarBuilder?.apply {
                        message = text
                        show()
                    }
                } else {
                    val errorCode = value.error
                    if (errorCode != null) {
                        val text = fragment.getString(errorCode)
                        fragment.snackbarBuilder?.apply {
                            message = text
                            show()
                        }
                    }
                }
            }
        }
    }
}
