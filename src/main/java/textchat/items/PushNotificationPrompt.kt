package textchat.items

import android.content.Intent
import app.actions.SwitchFunction0
import app.actions.ThunkAction2
import nb.features.notification.view.NotificationActivity
import nb.features.textchat.TextChatBackgroundService

/**
 * The chat list's offer to turn on push notifications, published by the chat service when the
 * chat has been in the background a while (app.cydalia.internal.ActionRunnable kind 1): the
 * positive button opens the notification settings, and either answer takes the offer out of the
 * list again. Both buttons go through the generic kind 7 of their listener classes.
 */
object PushNotificationPrompt {

    @JvmStatic
    fun create(service: TextChatBackgroundService): EnablePushNotificationItem {
        lateinit var item: EnablePushNotificationItem
        val openSettings: () -> Unit = {
            service.startActivity(
                Intent(service, NotificationActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            service.events.withdraw(item)
        }
        val dismiss: () -> Unit = { service.events.withdraw(item) }
        item = EnablePushNotificationItem(ThunkAction2(7, openSettings), SwitchFunction0(7, dismiss))
        return item
    }
}
