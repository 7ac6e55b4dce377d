/*
 * Collects uiState into a new PisEventHandler only while the activity is at least STARTED.
 * repeatOnLifecycle cancels collection below that state and restarts it on return, and collect
 * suspends until the activity is destroyed.
 */
package app.payments.otherbanktransfer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import nb.features.tink_common.pis.view.TinkPisActivity

internal class PisStartedCollector(
    private val activity: TinkPisActivity,
) {
    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.pisViewModel.uiState.collect(PisEventHandler(activity))
        }
    }
}
