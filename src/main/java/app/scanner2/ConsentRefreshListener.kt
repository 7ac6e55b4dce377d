package app.scanner2

import w8.v_2

class ConsentRefreshListener(val manager: NotificationConsentHandler) : v_2 {
    /**
     * The string it receives is ignored; every call simply asks the handler to try registration
     * again.
     */
    override fun a(it: String) {
        manager.requestNotificationRegistration()
    }
}
