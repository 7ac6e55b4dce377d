package app.mellenix.ui2

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import mellenix.enrolment2.EnrolmentResultV2
import app.cards.CardType
import app.enrolment.EnrolingState
import app.enrolment.LoadState
import faq.model.ResultStatus
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.FragmentTransactions
import nb.features.authentication.signing.SigningActivity

/**
 * Runs the enrolment event collection for one MelleNixActivateFragment2 view.
 */
class RepeatOnStartedLambda(private val fragment: MelleNixActivateFragment2) {
    /**
     * Maps each EnrolingState load state to a UI action, and every LoadState value has a branch.
     */
    private class NavigationEventCollector(private val fragment: MelleNixActivateFragment2) : FlowCollector<EnrolingState> {
        override suspend fun emit(value: EnrolingState) {
            when (value.loading) {
                LoadState.SIGNING -> {
                    fragment.activateViewModel.setBadgeCount(true, false)
                    // The signing request is read from signingRequestFlow and cast to String, so a
                    // non-String value throws here.
                    val signingRequest = u1.c_2.p(fragment.enrolmentViewModel.signingRequestFlow) as String
                    val intent = SigningActivity.createIntent(fragment.context, signingRequest)
                    fragment.activityResultLauncher.launch(intent)
                }
                LoadState.LOADING -> {
                    fragment.activateViewModel.setBadgeCount(true, false)
                }
                LoadState.SUCCESS -> {
                    // Without a result from the event, an error result for the current provider is shown
                    val result = value.result ?: EnrolmentResultV2(
                        resultStatus = ResultStatus.ERROR,
                        providerId = fragment.enrolmentViewModel.providerFlow.value.providerId,
                        cardHolder = "",
                        cardType = CardType.UNKNOWN,
                        cardId = ""
                    )
                    // The result dialog is shown on the parent fragment manager, between resets of
                    // both view models' load states.
                    fragment.activateViewModel.resetLoadState()
                    val signDialog: SignDialogs = SignDialogs()
                    // The dialog reads the result under the "ARG_RESULT" key.
                    signDialog.arguments = bundleOf("ARG_RESULT" to result)
                    val tr = fragment.parentFragmentManager
                    FragmentTransactions.showFragment(tr, signDialog)
                    fragment.enrolmentViewModel.resetLoadState()
                }
                LoadState.IDLE -> {
                    fragment.activateViewModel.resetLoadState()
                }
            }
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
            fragment.enrolmentViewModel.policyFlow.collect(NavigationEventCollector(fragment))
        }
    }
}
