package app.common.functions

import nb.features.notification.view.NotificationPermissionRationaleFragment

/**
 * Click action hub; [kind] picks the action and the fragment type [target] is cast to.
 */
class FragmentActionFunction(@JvmField val kind: Int, @JvmField val target: Any) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            // "Not now" on the notification permission step: nothing is requested; the prompt
            // counts as shown (as after a permission answer) and the host moves on.
            1 -> {
                val fragment = target as NotificationPermissionRationaleFragment
                fragment.notificationPreferences.sharedPreferences.edit()
                    .putBoolean("notification_permission_prompted_in_onboarding", true)
                    .apply()
                fragment.getHostListener()?.onLoading()
            }
            else -> throw IllegalStateException("Unknown kind $kind")
        }
    }
}
