package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notification settings on [context]'s device, on every API level. */
class NotificationsCompat(context: Context) {

    /** Answers, among others, whether the user lets the app post notifications. */
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
