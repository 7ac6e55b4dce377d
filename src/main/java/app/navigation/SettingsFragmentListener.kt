/*
 * When the push token changes, asks the notifications settings presenter to reload if permitted;
 * the new token value itself is not used.
 */
package app.navigation

import com.urbanairship.push.PushTokenListener
import app.notifications.settings.NotificationsSettingsPresenter
import nb.features.notification.view.NotificationsSettingsFragment

class SettingsFragmentListener(
    val fragment: NotificationsSettingsFragment
) : PushTokenListener {
  override fun onPushTokenUpdated(it: String) {
    (fragment.presenter as NotificationsSettingsPresenter).reloadIfPermitted()
  }
}
