/*
 * Handles the end of the notification permission request. It reads the current permission state,
 * reports allowed or declined to analytics, records that onboarding has prompted, and tells the
 * host listener to show loading.
 */
package app.navigation

import android.os.Build
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.functions.Consumer
import nb.features.notification.view.NotificationPermissionRationaleFragment

class PermissionResultConsumer<T>(
    @JvmField val fragment: NotificationPermissionRationaleFragment
) : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        val context = fragment.requireContext()
        // From API 33 the POST_NOTIFICATIONS runtime permission decides, where 0 is
        // PERMISSION_GRANTED. Earlier versions lack that permission, so the app's notification
        // switch is checked instead.
        val notificationsEnabled = if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        Analytics.trackInteraction(
            if (notificationsEnabled) "notification-permission-allowed" else "notification-permission-declined",
            InteractionEvent.ComponentType.BUTTON,
            null
        )
        val editor = fragment.notificationPreferences.sharedPreferences.edit()
        // The flag is set whether or not notifications ended up enabled, and apply writes it
        // asynchronously.
        editor.putBoolean("notification_permission_prompted_in_onboarding", true)
        editor.apply()
        // If no host listener is attached, nothing follows.
        fragment.getHostListener()?.onLoading()
    }
}
