// Stand-in for the Urban Airship SDK (not served here): the type of the notification provider the app sets on
// the push manager. No push arrives through the stand-in, so nothing asks the provider for a notification.
package com.urbanairship.push.notifications;

public interface NotificationProvider {
}
