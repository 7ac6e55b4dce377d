/*
 * Exposes two LiveData streams of UI state backed by the eSalary action sender. loadProvidersJob
 * fetches the provider list, emitting loading and then the list or an error. providers reacts to
 * each value posted to mutableProviders: a success holding a provider string starts a payslip-link
 * request, and any other state yields an empty state. Both calls run on the injected IO
 * dispatcher. Failures are reported to analytics before an error state is emitted, except
 * cancellations, which emit nothing further.
 */
package app.esalary

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import app.actions5.ActionSender
import app.analytics2.Analytics
import app.common.flow.FlowExtensions
import app.payslip.providers.ServiceProvider
import app.state.EmptyState
import app.state.ErrorState
import app.state.LoadingState
import app.state.ResultHolder
import app.state.Resource as UiState
import kotlinx.coroutines.CoroutineDispatcher
import app.coroutine.CoroutineLauncher
import java.util.concurrent.CancellationException
import nb.common.networking.rest.ServiceError

/**
 * ViewModel for handling eSalary functionality in the UI.
 * Manages the state of payroll providers and payslip access through the eSalary service.
 */
class EsalaryViewModel(
    private val esalaryService: ActionSender,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Input for the payslip-link stream. Callers post a ResultHolder with the provider value to
     * request its link; any other state clears the link.
     */
    val mutableProviders = MutableLiveData<UiState<String>>()

    /**
     * Provider list loaded from the eSalary service.
     */
    val loadProvidersJob = FlowExtensions.liveData<UiState<List<ServiceProvider>>> {
        emit(LoadingState())
        // Wraps both the IO call and the read of serviceProviders, so a failure in either one
        // reaches onFailure.
        val providers = runCatching {
            CoroutineLauncher.runOn(ioDispatcher) {
                esalaryService.sendAction()
            }.serviceProviders
        }
        providers.onSuccess {
            // An empty list is only logged. It is still emitted below as a success, so the UI
            // receives a ResultHolder holding an empty list.
            if (it.isEmpty()) {
                Analytics.tracker.logException(
                    throwable = null,
                    errorName = "esalary_error",
                    retryUrl = "Got unexpected empty provider list"
                )
            }
            emit(ResultHolder(it))
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                Analytics.tracker.logException(
                    throwable = throwable,
                    errorName = "esalary_error",
                    retryUrl = "Failed to get esalary providers"
                )
                // Turns any throwable into the service error model, so the UI handles a single
                // error type.
                val error = ServiceError.fromThrowable(throwable).error
                emit(ErrorState(error))
            }
        }
    }

    /**
     * Payslip link for the provider held in [mutableProviders].
     * Emits an empty state unless that state is a success.
     */
    val providers = mutableProviders.switchMap { state ->
        class PayslipLinkCoroutine(
            private val state: UiState<String>,
            private val viewModel: EsalaryViewModel
        ) {
            suspend fun collect(emitter: LiveDataScope<UiState<String>>) {
                // Loading, error and empty states make no request and replace any earlier link
                // with an empty state.
                if (state !is ResultHolder) {
                    emitter.emit(EmptyState())
                    return
                }
                emitter.emit(LoadingState())
                val result = runCatching {
                    CoroutineLauncher.runOn(viewModel.ioDispatcher) {
                        // state.value() is the provider string held by the ResultHolder that was
                        // posted to mutableProviders.
                        viewModel.esalaryService.sendMessage(state.value())
                    }.link
                }

                // A CancellationException is neither logged nor emitted, so the stream stays at
                // the loading state it last emitted.
                result.fold(
                    onSuccess = { emitter.emit(ResultHolder(it)) },
                    onFailure = { throwable ->
                        if (throwable !is CancellationException) {
                            Analytics.tracker.logException(
                                throwable = throwable,
                                errorName = "esalary_error",
                                retryUrl = "Failed to get payslip link"
                            )
                            val error = ServiceError.fromThrowable(throwable).error
                            emitter.emit(ErrorState(error))
                        }
                    }
                )
            }
        }
        val payslipLinkCoroutine = PayslipLinkCoroutine(
            state,
            this@EsalaryViewModel
        )
        // switchMap observes this new LiveData in place of the one built for the previous state.
        FlowExtensions.liveData<UiState<String>> {
            payslipLinkCoroutine.collect(this)
        }
    }
}
