/*
 * Turns each profile-update status from the enrolment view model into a screen action: a badge
 * change in the app bar view model, a launch of the signing activity, or a switch to the manage
 * screen. launch starts a coroutine in the fragment's view lifecycle scope that collects
 * profileUpdateFlow only while the view is at least STARTED. On each stop that collection is
 * cancelled, and on the next start a new collector and emitter are built. ActionEmitter handles
 * values one at a time.
 */
package app.mellenix.ui2

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.enrolment.ProfileUpdateState
import app.enrolment.ProfileUpdateStatus
import app.enrolment.ProfileUpdateTarget
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import faq.model.common.uitoolkit.replaceFragmentAndCommit
import nb.features.authentication.signing.SigningActivity

internal class ActionLauncher(
    private val fragment: MelleNixActivateFragment,
) {
    /**
     * Call this only once the fragment's view exists, from onViewCreated or later, because
     * viewLifecycleOwner throws when there is no view.
     */
    fun launch() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The block is cancelled when the view drops below STARTED and runs again, with a
            // fresh ActionFlowCollector, when it is started again.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ActionFlowCollector(fragment).collect()
            }
        }
    }

    private class ActionFlowCollector(private val fragment: MelleNixActivateFragment) {
        private val emitter = ActionEmitter(fragment)
        suspend fun collect() {
            fragment.viewModel.profileUpdateFlow.collect(emitter)
        }
    }

    private class ActionEmitter(private val fragment: MelleNixActivateFragment) : FlowCollector<ProfileUpdateState> {
        override suspend fun emit(value: ProfileUpdateState) {
            when (value.state) {
                ProfileUpdateStatus.INITIAL -> {
                    fragment.sharedViewModel.resetBadge()
                }

                ProfileUpdateStatus.LOADING -> {
                    fragment.sharedViewModel.setBadgeCount(true, false)
                    // first() suspends until profileSigningRequest emits. Because collect is sequential,
                    // later profile updates wait until the signing screen has been launched.
                    val signingCode: String = fragment.viewModel.profileSigningRequest.first()
                    val intent = SigningActivity.SigningIntents.createIntent(fragment.requireContext(), signingCode)
                    // The signing activity's result goes to the fragment's signingLauncher
                    // callback, which ignores the result and calls viewModel.refreshStatus(true).
                    fragment.signingLauncher.launch(intent)
                }

                ProfileUpdateStatus.POTENTIAL_CHECK -> {
                    fragment.sharedViewModel.setBadgeCount(true, false)
                }

                ProfileUpdateStatus.CHECK -> {
                    fragment.sharedViewModel.resetBadge()
                    // The flag is true only for ProfileUpdateTarget.PROFILE_UPDATE. Any other
                    // target stores false under the same key.
                    val bundle = bundleOf("ARG_RESULT_TYPE_PROFILE_UPDATE" to (value.type == ProfileUpdateTarget.PROFILE_UPDATE))
                    // The manage screen replaces this one through the parent fragment manager.
                    fragment.parentFragmentManager.replaceFragmentAndCommit(ManageMelleNixFragment().apply { arguments = bundle })
                }
            }
        }
    }
}
