/*
 * Wraps one page of notifications with a new-item count and an optional next value, checks its
 * items for nulls, and filters them to supported types.
 */
package notifications3

import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName
class NotificationList(
    @SerializedName("new_count")
    val newCount: Int,
    @SerializedName("next")
    val next: Int?,
    @SerializedName("notifications")
    val notifications: List<NotificationItem>,
) : ActionCallback {
    init {
        // Runs the null checks whenever the primary constructor is called, so nulls in the list or
        // in its items' source and status fail at construction.
        perform()
    }

    override fun perform() {
        Objects.requireNonNull(notifications)
        notifications.forEach { it.perform() }
    }

    fun getNotificationsWithSupportedTypes(): ArrayList<NotificationItem> {
        val result = arrayListOf<NotificationItem>()
        notifications.forEach { item ->
            val type = item.resolveType().name
            val availableTypes =
                NotificationType.allTypes.filter { item ->
                    item != NotificationType.NOT_SUPPORTED
                }
            if (availableTypes.isEmpty()) {
                return@forEach
            }
            availableTypes.forEach { availableType ->
                if (availableType.name.equals(type, ignoreCase = true)) {
                    result.add(item)
                    return@forEach
                }
            }
        }
        return result
    }
}
