/*
 * Connects the consent view model's SSO link state to the app bar and to opening URLs while the
 * view is at least started. Two collectors run at the same time. Every header-state emission
 * cancels the running load and resets the state to None. Meanwhile, Loading turns the app-bar
 * loader on, and Ready or Failure turn it off and may open a link. repeatOnLifecycle cancels both
 * collectors on stop and restarts them on start.
 */
package app.insurance.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import consent.InsuranceConsentViewModel.SsoLinkState
import kotlinx.coroutines.launch
import nb.features.topdanmarkinsurance.view.SelnovikFragment

suspend fun collectInsuranceState(fragment: SelnovikFragment) {
    val lifecycleOwner = fragment.viewLifecycleOwner
    lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Any loading event drops a pending SSO link request and resets the state.
        launch {
            fragment.appBarViewModel.headerState.collect {
                val viewModel = fragment.consentViewModel
                viewModel.loadJob?.cancel(null)
                viewModel.loadJob = null
                // The compare-and-set loop retries if the state changes between the read and the
                // write, so a concurrent update can't undo the reset.
                do {
                    val value = viewModel.mutableState.value
                } while (!viewModel.mutableState.compareAndSet(value, SsoLinkState.None))
            }
        }
        fragment.consentViewModel.state.collect { state ->
            when (state) {
                is SsoLinkState.Loading -> fragment.appBarViewModel.setLoading(true, true)
                is SsoLinkState.Failure -> {
                    fragment.appBarViewModel.setLoading(false, false)
                    // On failure, the cached ssoLink is opened only if one exists. Otherwise only
                    // the loader is cleared.
                    val ssoLink = fragment.consentViewModel.ssoLink
                    if (ssoLink != null) {
                        fragment.openUrl(ssoLink)
                    }
                }
                is SsoLinkState.Ready -> {
                    fragment.appBarViewModel.setLoading(false, false)
                    fragment.openUrl(state.url)
                }
                else -> {}
            }
        }
    }
}
