/*
 * Callback that does one of two jobs, chosen by kind, with payload and target typed differently
 * for each. For kind 0 it handles the result of the signing activity for a monthly payment limit:
 * it reads the signing code and error code from the result intent and moves the view model's UI
 * state to Loading or Error. Any other kind sets a Compose Boolean state held in target to false,
 * then runs payload as a follow-up callback.
 */
package accounts.listeners;

import androidx.compose.runtime.MutableState;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import account.MonthlyPaymentLimitViewModel;
import account.UpdatePaymentLimitAction;

import faq.model.common.uitoolkit.R;
import nb.features.accounts.view.AccountPaymentLimitFragment;
import nb.features.authentication.signing.SigningActivity;

public final class SigningResultAction implements Function0 {
    public final Object payload;
    public final Object target;
    public final int kind;

    public SigningResultAction(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        Object target = this.target;
        // The casts below trust the constructor caller: kind 0 needs an ActivityResult payload and
        // an AccountPaymentLimitFragment target, and other kinds need a Function0 payload and a
        // MutableState<Boolean> target, or a ClassCastException follows.
        switch (this.kind) {
            case 0: {
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) payload;
                // Both values stay null when the result carries no data intent.
                String signingId = activityResult.getData() != null ? activityResult.getData().getStringExtra("code") : null;
                String errorCode = activityResult.getData() != null ? SigningActivity.SigningIntents.INSTANCE.getErrorCode(activityResult.getData()) : null;
                MonthlyPaymentLimitViewModel viewModel = ((AccountPaymentLimitFragment) target).getViewModel();
                MutableStateFlow<MonthlyPaymentLimitViewModel.PaymentLimitUiState> _uiState = viewModel.getUiState();
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, and 1 is RESULT_FIRST_USER,
                // treated here as failure; any other code leaves the state unchanged.
                switch (activityResult.getResultCode()) {
                    case -1:
                        if (signingId != null) {
                            Object oldValue;
                            String previousSigningId;
                            // Compare-and-set retry loop: the new state is built from the value
                            // just read and is retried if another writer changed the flow in
                            // between, so no concurrent update is lost. A previous Loading state's
                            // signing id is carried over, or an empty string when the state was
                            // not Loading.
                            do {
                                oldValue = _uiState.getValue();
                                MonthlyPaymentLimitViewModel.PaymentLimitUiState uiState = (MonthlyPaymentLimitViewModel.PaymentLimitUiState) oldValue;
                                previousSigningId = (uiState instanceof MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading) ? ((MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading) uiState).getSigningId() : "";
                            } while (!_uiState.compareAndSet((MonthlyPaymentLimitViewModel.PaymentLimitUiState) oldValue, new MonthlyPaymentLimitViewModel.PaymentLimitUiState.Loading(previousSigningId, signingId)));
                            // UpdatePaymentLimitAction is handed over only once the state is
                            // Loading with the new signing id, together with the view model's
                            // scope and IO dispatcher; the result is stored through setSigningJob.
                            viewModel.setSigningJob(g9.g_2.c(ViewModelKt.getViewModelScope(viewModel), viewModel.getIoDispatcher(), null, (scope, continuation) -> new UpdatePaymentLimitAction(viewModel).invoke(continuation), 2));
                        } else {
                            // A success result without a code cannot go on, so it is reported as a
                            // general error.
                            Object oldValue;
                            do {
                                oldValue = _uiState.getValue();
                            } while (!_uiState.compareAndSet((MonthlyPaymentLimitViewModel.PaymentLimitUiState) oldValue, new MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(Integer.valueOf(R.string.error_general), null)));
                        }
                        break;
                    case 0:
                        // User cancellation gets its own message and carries no error code.
                        Object oldValue;
                        do {
                            oldValue = _uiState.getValue();
                        } while (!_uiState.compareAndSet((MonthlyPaymentLimitViewModel.PaymentLimitUiState) oldValue, new MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(Integer.valueOf(R.string.error_sign_user_cancel), null)));
                        break;
                    case 1:
                        // Failure shows the general message plus the error code read from the
                        // intent, which may be null.
                        do {
                            oldValue = _uiState.getValue();
                        } while (!_uiState.compareAndSet((MonthlyPaymentLimitViewModel.PaymentLimitUiState) oldValue, new MonthlyPaymentLimitViewModel.PaymentLimitUiState.Error(Integer.valueOf(R.string.error_general), errorCode)));
                        break;
                }
                return Unit.INSTANCE;
            }
            default:
                ((MutableState<Boolean>) target).setValue(Boolean.FALSE);
                ((Function0) payload).invoke();
                return Unit.INSTANCE;
        }
    }
}
