package app.disturbance

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.common.features.DisturbanceMessage

/**
 * The read-more of a disturbance banner: reports that the customer opened the message, as the
 * view-based disturbance banners do when one is expanded.
 */
internal fun openDisturbanceLink(message: DisturbanceMessage) {
    Analytics.trackInteraction("customer-alert-expand", InteractionEvent.ComponentType.EXPAND, message.id)
}
