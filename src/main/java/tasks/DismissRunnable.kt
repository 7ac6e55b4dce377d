package tasks

import app.notifications.settings.NotificationsSettingsPresenter
import nb.features.feedback.FeedbackPagerAdapter
import nb.features.notification.view.NotificationsSettingsFragment

/**
 * Work a screen posts to the UI thread, chosen by [kind].
 *
 * Kind 1 runs after the push channel of the notification settings screen was updated: the
 * settings are loaded again, as after the channel was created, so they follow the new channel.
 */
class DismissRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            1 -> ((target as NotificationsSettingsFragment).presenter as NotificationsSettingsPresenter).reloadIfPermitted()
            // Kind 5: the close button of the feedback's first page closes the feedback unsent.
            5 -> (target as FeedbackPagerAdapter).callbacks.closeFeedback()

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
