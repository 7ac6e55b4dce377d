package push

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.notifications.NotificationProvider

/**
 * Builds the notification shown for an Airship push: its title and text, with the notification
 * icon of the Airship configuration, on the app's default channel.
 */
class AppNotificationProvider(
    private val context: Context,
    private val options: AirshipConfigOptions
) : NotificationProvider {

    fun onCreateNotification(title: String?, alert: String): Notification =
        NotificationCompat.Builder(context, DEFAULT_CHANNEL)
            .setSmallIcon(options.notificationIcon)
            .setContentTitle(title)
            .setContentText(alert)
            .setStyle(NotificationCompat.BigTextStyle().bigText(alert))
            .setAutoCancel(true)
            .build()

    companion object {
        const val DEFAULT_CHANNEL = "com.urbanairship.default"
    }
}
