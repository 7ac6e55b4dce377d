package notifications

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.solo.migration.NavigationProvider

/**
 * The onboarding's notification-permission step (OnboardingManager.notificationPermissionOnboarding):
 * tells whether the notification permission screen is to be shown, which OnboardingCallable stores
 * as showNotificationPermission (ActionFunction kind 6).
 */
class NotificationPermissionProvider(private val context: Context) : NavigationProvider {

    /**
     * True only from API 33, where notifications need the runtime POST_NOTIFICATIONS permission,
     * while that permission is not granted; below API 33 there is nothing to ask for.
     */
    override fun getNavigation(): S8.u_2<Boolean> {
        val needsPermission = Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") !=
            PackageManager.PERMISSION_GRANTED
        return S8.u_2(needsPermission)
    }
}
