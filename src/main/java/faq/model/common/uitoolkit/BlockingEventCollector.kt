package faq.model.common.uitoolkit

import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason

import kotlinx.coroutines.flow.FlowCollector

import nb.common.event.BlockingEvent

/**
 * Every event goes to tracking first, and logout is requested only afterwards.
 */
class BlockingEventCollector(
    private val activity: NbUiToolkitActivity
) : FlowCollector<BlockingEvent> {

    override suspend fun emit(value: BlockingEvent) {

        // Hand the event over together with the fragment manager.
        activity.trackingService.route(
            value,
            activity.supportFragmentManager
        )

        // Log out the user if the event is blocking and the user is logged in.
        if (value.isBlocking && activity.sessionManager.isLoggedIn()) {
            // Only a blocking event with a logged-in session requests logout; other events only
            // reach tracking.
            activity.viewModel.setBlockedInput(
                LogoutMethod.SYSTEM_USAGE_BLOCK_DETECTED,
                LogoutReason.BLOCKING_EVENT
            )
        }

    }

}
