/*
 * Collects a dispute view model's events while a bank-details fragment's view is started, turning
 * each status into UI: showing or hiding loading, launching signing, or opening the enrolment
 * result. The outer class binds to the lifecycle, StartedCollector subscribes and
 * StateEventHandler handles each state.
 */
package app.mellenix.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.di.modules.DisputeViewModel
import app.enrolment3.EnrolmentResult
import enrolment.ResultState
import app.common.flow.FlowExtensions
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.signing.SigningActivity

internal class ViewLifecycleCollector(private val fragment: BankDetailsView) {
    suspend fun run() {
        // The block runs each time the view reaches STARTED and is cancelled when it stops, so
        // collection restarts on every return, and run does not return until the view lifecycle
        // ends.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            StartedCollector(fragment).run()
        }
    }

    private class StartedCollector(private val fragment: BankDetailsView) {
        suspend fun run() {
            fragment.viewModel().events.collect(StateEventHandler(fragment))
        }
        private class StateEventHandler(
            private val fragment: BankDetailsView
        ) : FlowCollector<DisputeViewModel.DisputeState> {
            override suspend fun emit(value: DisputeViewModel.DisputeState) {
                when (value.status.ordinal) {
                    0 -> fragment.loadingView().hide()
                    1 -> {
                        fragment.loadingView().show(true, false)
                        val signingState = fragment.viewModel().signingRequest
                        // Signing launches only once awaitFirst returns a request; until then emit
                        // has not returned, so later states wait.
                        val data = FlowExtensions.awaitFirst(signingState)
                        fragment.signingLauncher.launch(SigningActivity.Companion.createIntent(fragment.context, data))
                    }
                    2 -> fragment.loadingView().show(true, false)
                    3 -> {
                        // Without a result in the state, an ERROR result is built from the current
                        // provider id, so the result screen always gets an EnrolmentResult.
                        val result = value.result ?: (fragment.viewModel().providerState.value as DisputeViewModel.ProviderState).providerId.let {
                            EnrolmentResult(ResultState.ERROR, it)
                        }
                        fragment.loadingView().hide()
                        val resultFragment = EnrolmentFragment()
                        resultFragment.arguments = bundleOf("ARG_RESULT" to result)
                        FragmentTransactions.showFragment(fragment.parentFragmentManager, resultFragment)
                        fragment.viewModel().onResultShown()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
