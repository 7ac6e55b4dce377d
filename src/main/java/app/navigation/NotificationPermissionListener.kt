/*
 * Sends an analytics button interaction each time a permission result arrives. The label comes
 * from the fragment's isEnabled() at the time of the call.
 */
package app.navigation

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import func.throwing.ThrowingConsumer
import nb.features.notification.view.NotificationsSettingsFragment

class NotificationPermissionListener(val fragment: NotificationsSettingsFragment) :
    ThrowingConsumer<Boolean> {

    override fun accept(notificationsPermitted: Boolean) {
        Analytics.trackInteraction(
            if (fragment.isEnabled()) "notification-permission-allowed"
            else "notification-permission-declined",
            InteractionEvent.ComponentType.BUTTON
        )
    }
}
