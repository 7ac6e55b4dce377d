/*
 * Action that records a chat-launch button interaction, attaching the category fragment's tracking
 * parameters as custom data.
 */
package catalog.product

import app.analytics2.Analytics
import app.analytics2.InteractionEvent

class LaunchChatFunction(
    private val receiver: CategoryProductsFragment
) : Function0<Unit> {

    override fun invoke() {
        val type = InteractionEvent.ComponentType.BUTTON
        val buildTrackingParams = receiver.buildTrackingParams()
        Analytics.trackInteraction("PS-launch-chat", type, "PS-native", customData = buildTrackingParams)
    }
}
