/*
 * Asks the consent handler to try notification registration again whenever Airship reports a new
 * push token.
 */
package app.scanner2

import com.urbanairship.push.PushTokenListener

class ConsentRefreshListener(val manager: NotificationConsentHandler) : PushTokenListener {
    override fun onPushTokenUpdated(it: String) {
        manager.requestNotificationRegistration()
    }
}
