/*
 * Two click actions: the accounts mobile-pay button logs and opens mobile pay, and the
 * notification rationale's skip logs, records the onboarding prompt, then tells the host.
 */
package app.accounts

import app.analytics2.Analytics
import app.analytics2.InteractionEvent.ComponentType
import nb.features.notification.view.NotificationPermissionRationaleFragment

val onMobilePayClicked: ProductPresenter.() -> Unit = {
    Analytics.trackInteraction("Make-mobilepay-accounts", ComponentType.BUTTON, null)
    view().openMobilePay()
}

/**
 * Without a host listener the flag is still saved and onLoading is skipped.
 */
val onSkipButtonClicked: NotificationPermissionRationaleFragment.() -> Unit = {
    Analytics.trackInteraction("notification-permission-skipped", ComponentType.BUTTON, null)
    val editor = notificationPreferences.sharedPreferences.edit()
    editor.putBoolean("notification_permission_prompted_in_onboarding", true)
    editor.apply()
    getHostListener()?.onLoading()
}
