package app.mellenix.ui2

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import mellenix.enrolment2.EnrolmentResultV2
import cards.CardType
import app.common.flow.FlowExtensions
import app.enrolment.ApplicationData
import app.enrolment.EnrollingState
import app.enrolment.LoadState
import mellenix.status.ResultStatus
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.signing.SigningActivity

/**
 * Runs the enrolment event collection for one MelleNixActivateFragment2 view.
 */
class RepeatOnStartedLambda(private val fragment: MelleNixActivateFragment2) {
    /**
     * Maps each enrolling state's step (see [loadState]) to a UI action; every LoadState value has a
     * branch.
     */
    private class NavigationEventCollector(private val fragment: MelleNixActivateFragment2) : FlowCollector<EnrollingState> {
        override suspend fun emit(value: EnrollingState) {
            when (value.loadState()) {
                LoadState.SIGNING -> {
                    fragment.activateViewModel.setBadgeCount(true, false)
                    // Suspends, with loading shown, until signingRequest yields the signing token;
                    // no further states are handled until the signing screen is launched.
                    val signingRequest = FlowExtensions.awaitFirst(fragment.enrolmentViewModel.signingRequest)
                    val intent = SigningActivity.createIntent(fragment.context, signingRequest)
                    fragment.activityResultLauncher.launch(intent)
                }
                LoadState.LOADING -> {
                    fragment.activateViewModel.setBadgeCount(true, false)
                }
                LoadState.SUCCESS -> {
                    // Without a result (signing cancelled, see EnrolmentViewModel.setDone), an error
                    // result for the current provider is shown; the other fields stay empty, as
                    // ResultStateLauncher builds its error result.
                    val result = value.result ?: EnrolmentResultV2(
                        resultState = ResultStatus.ERROR,
                        providerId = fragment.enrolmentViewModel.providerFlow.value.providerId,
                        providerName = "",
                        enrolledCardPart = CardType.UNKNOWN,
                        cardProductName = "",
                    )
                    // The result page is shown on the parent fragment manager, between resets of
                    // both view models' load states.
                    fragment.activateViewModel.resetLoadState()
                    val resultPage = MelleNixActivateFragment3()
                    // The page reads the result under the "ARG_RESULT" key.
                    resultPage.arguments = bundleOf("ARG_RESULT" to result)
                    val tr = fragment.parentFragmentManager
                    FragmentTransactions.showFragment(tr, resultPage)
                    fragment.enrolmentViewModel.resetLoadState()
                }
                LoadState.IDLE -> {
                    fragment.activateViewModel.resetLoadState()
                }
            }
        }

        /**
         * The step this state stands for, as its writers set it: a started enrolment (ActionRunner)
         * is LOADING with neither signing id nor auth code, so signing comes next; LOADING with
         * either set is the token load or the enrolment call; DONE ends the flow with or without
         * a result.
         */
        private fun EnrollingState.loadState(): LoadState = when (loading) {
            ApplicationData.NOT_LOADING -> LoadState.IDLE
            ApplicationData.LOADING -> if (sign.isEmpty() && auth.isEmpty()) LoadState.SIGNING else LoadState.LOADING
            ApplicationData.DONE -> LoadState.SUCCESS
        }
    }

    // Collects the enrolment events while the view lifecycle is at least STARTED
    suspend fun run() {
        // This is the view lifecycle, not the fragment's, so collection follows the view's STARTED
        // state.
        val owner = fragment.viewLifecycleOwner
        // Collection is cancelled below STARTED and restarts with a new collector each time
        // STARTED is reached again.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.enrolmentViewModel.policyState.collect(NavigationEventCollector(fragment))
        }
    }
}
