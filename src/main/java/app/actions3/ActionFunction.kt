package app.actions3

import app.async2.OnboardingManager

/**
 * Consumes an onboarding step's result; [kind] 6 (the only one the onboarding chain builds) records
 * whether the notification permission screen is shown. With no status loaded yet the value is
 * dropped.
 */
class ActionFunction(@JvmField val kind: Int, @JvmField val target: Any) : I8.e_2<Any?> {
    override fun accept(value: Any?) {
        (target as OnboardingManager).result?.showNotificationPermission = value as Boolean
    }
}
