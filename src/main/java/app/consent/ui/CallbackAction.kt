package app.consent.ui

import dispatch.DispatchHost
import app.chat.ui.DeferredRunner
import app.consent6.ConsentViewModel
import app.consent6.ConsentViewModel.ConsentStatus

/**
 * actionTag 0 selects a consent; any other value cancels a runner. target and httpResult must have
 * that tag's types, or the casts throw.
 */
class CallbackAction(private val actionTag: Int, private val target: Any, private val httpResult: Any) :
    (Any?) -> Unit {
    override fun invoke(argument: Any?) {
        when (actionTag) {
            0 -> {
                // Forward the selected consent together with its mapped value
                val status = argument as ConsentStatus
                @Suppress("UNCHECKED_CAST")
                val map = httpResult as Map<ConsentStatus, String>
                // The view model reads the label of status from the map; a status with no entry
                // gets an empty label.
                val viewModel = target as ConsentViewModel
                viewModel.onDecision(status, map)
            }

            else -> {
                // Cancel the pending runnable
                val act = target as DispatchHost
                val runner = httpResult as DeferredRunner
                act.handler.removeCallbacks(runner)
            }
        }
    }
}
