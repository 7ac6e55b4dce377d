/*
 * Collects selection state into SaveStateEmitter only while the view is started, cancelling
 * collection on stop and restarting it when started again.
 */
package app.cards3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

suspend fun UsageAreaFragment.collectSaveState() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.selectionState.collect(SaveStateEmitter(this@collectSaveState))
    }
}
