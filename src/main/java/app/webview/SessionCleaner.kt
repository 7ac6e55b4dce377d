/*
 * Wipes all WebView web storage and cookies whenever a language change, agreement switch, login or
 * logout event is delivered to the handlers annotated with g_2, the alias of Subscribe. The
 * handlers ignore the event contents.
 */
package app.webview

import app.common.bus.Subscribe as g_2
import android.webkit.CookieManager
import android.webkit.WebStorage
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LoginEvent
import app.events.LogoutEvent

class SessionCleaner {

    companion object {
        /**
         * This makes clearBrowsingData callable from Java as a static method on SessionCleaner.
         */
        @JvmStatic
        fun clearBrowsingData() {
            WebStorage.getInstance().deleteAllData()
            // Cookie removal is asynchronous, and the null callback means no completion notice is
            // received.
            CookieManager.getInstance().removeAllCookies(null)
        }
    }

    @g_2
    fun onSessionEvent(event: LanguageChangedEvent) {
        clearBrowsingData()
    }

    @g_2
    fun onBrowserEvent(event: AgreementSwitchedEvent) {
        clearBrowsingData()
    }

    @g_2
    fun onLoginEvent(loginEvent: LoginEvent) {
        clearBrowsingData()
    }

    @g_2
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        clearBrowsingData()
    }

}
