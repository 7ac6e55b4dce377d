/*
 * Watches the enrolment view model's user state while the fragment's view is STARTED. It maps each
 * draft state to an app bar badge change and leaves the screen for an error result page when the
 * draft fails. It is built like ActionLauncher: launch binds collection to the view lifecycle, the
 * collector subscribes the emitter to userState, and the emitter handles values in sequence.
 * Collection stops when the view falls below STARTED and restarts with new objects when the view
 * is started again.
 */
package app.mellenix.ui2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.camera2.CardType
import enrolment.DraftState
import mellenix.status.ResultStatus
import app.enrolment.UserState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.FragmentTransactions
import mellenix.enrolment2.EnrolmentResultV2
import mellenix.enrolment2.ProviderId

class ResultStateLauncher(
    private val fragment: MelleNixActivateFragment,
) {
    /**
     * Call this once the view exists, since viewLifecycleOwner throws before then.
     */
    fun launch() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ResultStateFlowCollector(fragment).collect()
            }
        }
    }

    private class ResultStateFlowCollector(
        private val fragment: MelleNixActivateFragment,
    ) {
        private val emitter = ResultStateEmitter(fragment)

        suspend fun collect() {
            // userState is also collected by the fragment's Compose content. The two subscriptions
            // run independently.
            fragment.viewModel.userState.collect(emitter)
        }
    }

    private class ResultStateEmitter(
        private val fragment: MelleNixActivateFragment,
    ) : FlowCollector<UserState> {
        override suspend fun emit(state: UserState) {
            when (state.draftState) {
                DraftState.IN_PROGRESS -> fragment.sharedViewModel.setBadgeCount(true, false)
                DraftState.DONE -> fragment.sharedViewModel.resetBadge()
                // Loading leaves the badge as it is.
                DraftState.LOADING -> {}
                // The badge is reset before navigating, so the result page does not inherit the
                // in-progress badge.
                DraftState.ERROR -> {
                    fragment.sharedViewModel.resetBadge()
                    navigateToResultPageError(
                        resultState = ResultStatus.ERROR,
                        providerId = fragment.viewModel.providerState.value.providerId,
                        providerName = "",
                        enrolledCardPart = CardType.UNKNOWN,
                        cardProductName = "",
                    )
                }
            }
        }

        // Replaces this screen with the enrolment result page, which reads the result under "ARG_RESULT".
        private fun navigateToResultPageError(
            resultState: ResultStatus,
            providerId: ProviderId,
            providerName: String,
            enrolledCardPart: CardType,
            cardProductName: String,
        ) {
            val result = EnrolmentResultV2(resultState, providerId, providerName, enrolledCardPart, cardProductName)
            val resultFragment = MelleNixActivateFragment3()
            // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold, so
            // EnrolmentResultV2 must be one it accepts.
            resultFragment.arguments = bundleOf("ARG_RESULT" to result)
            FragmentTransactions.replaceFragmentAndCommit(fragment.parentFragmentManager, resultFragment)
        }
    }
}
