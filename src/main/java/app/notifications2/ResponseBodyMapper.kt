/*
 * Reduces a fetched notification list to its new-notification count.
 */
package app.notifications2

import I8.g_2
import notifications3.NotificationList

object ResponseBodyMapper : g_2<NotificationList, Int> {
    override fun apply_2(response: NotificationList) = response.newCount
}
