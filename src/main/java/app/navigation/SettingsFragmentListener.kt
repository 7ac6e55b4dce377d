package app.navigation

import app.callbacks.StringCallback
import app.notifications.settings.NotificationsSettingsPresenter
import nb.features.notification.view.NotificationsSettingsFragment

class SettingsFragmentListener(
    val fragment: NotificationsSettingsFragment
) : StringCallback {
  /**
   * The result string is ignored; any result triggers reloadIfPermitted on the presenter.
   */
  override fun onResult(it: String) {
    (fragment.presenter as NotificationsSettingsPresenter).reloadIfPermitted()
  }
}
