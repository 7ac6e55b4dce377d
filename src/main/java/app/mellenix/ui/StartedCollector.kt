/*
 * Turns enrolment events into screen changes for the owning fragment. Each time the view lifecycle
 * reaches STARTED, collect gathers the enrolment view model's event flow into an EventCollector,
 * and that collection is cancelled when the view drops below STARTED. EventCollector maps each
 * event type's ordinal to turning loading on, clearing state, or replacing the screen with an
 * enrolment result. Both classes hold the same fragment and read its view models on every use
 * instead of keeping them.
 */
package app.mellenix.ui

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import faq.model.common.uitoolkit.FragmentTransactions
import app.mellenix.ui2.MelleNixFragment
import app.enrolment3.EnrolmentResult
import app.enrolment.ProviderEvent

internal class StartedCollector(private val owner: MelleNixFragment) {
    public final suspend fun collect() {
        // Must be called from a coroutine, and it does not return until the view lifecycle is
        // destroyed.
        owner.getViewLifecycleOwner().repeatOnLifecycle(Lifecycle.State.STARTED) {
            owner.getEnrolViewModel().getEvents().collect(EventCollector(owner))
        }
    }

    internal class EventCollector(private val owner: MelleNixFragment) : FlowCollector<ProviderEvent> {
        public override suspend fun emit(event: ProviderEvent) {
            // branches follow the declaration order of the event's type
            when (event.getType().ordinal) {
                0 -> {
                    owner.getMelleNixViewModel().setLoading(true, false)
                }
                1 -> {
                    owner.getMelleNixViewModel().clearState()
                }
                // Ordinals 2 and 3 differ only in the result state, ERROR or ERROR_AGE. Both clear
                // state first, then show an EnrolmentFragment whose ARG_RESULT holds the provider
                // id's name.
                2 -> {
                    owner.getMelleNixViewModel().clearState()
                    val fragmentManager = owner.getParentFragmentManager()
                    val providerId = owner.getEnrolViewModel().providerState.value.providerId.name
                    val enrolmentResult = EnrolmentResult(EnrolmentResultState.ERROR, providerId)
                    val fragment = EnrolmentFragment()
                    fragment.setArguments(bundleOf("ARG_RESULT" to enrolmentResult))
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
                }
                3 -> {
                    owner.getMelleNixViewModel().clearState()
                    val fragmentManager = owner.getParentFragmentManager()
                    val providerId = owner.getEnrolViewModel().providerState.value.providerId.name
                    val enrolmentResult = EnrolmentResult(EnrolmentResultState.ERROR_AGE, providerId)
                    val fragment = EnrolmentFragment()
                    fragment.setArguments(bundleOf("ARG_RESULT" to enrolmentResult))
                    FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
                }
                else -> {
// Any ordinal above 3 throws, so a new event type needs its own branch here.
throw NoWhenBranchMatchedException();
                }
            }
        }
    }
}
