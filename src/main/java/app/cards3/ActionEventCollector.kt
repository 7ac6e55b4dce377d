/*
 * Feeds each UI state from the view model into ActionEventHandler, but only while the fragment's
 * view lifecycle is at least STARTED.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun UsageAreaFragment.collectActionEvents() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.uiState.collect(ActionEventHandler(this@collectActionEvents))
    }
}
