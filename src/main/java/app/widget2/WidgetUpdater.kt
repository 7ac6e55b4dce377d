/*
 * Broadcasts a widget-update intent whenever a login, a logout or an auth-methods change arrives
 * on the RxBus; it registers itself on construction, so creating one is enough to start listening.
 */
package app.widget2

import android.content.Context
import android.content.Intent
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AuthMethodsChangedEvent
import app.events.LoginEvent
import app.events.LogoutEvent

class WidgetUpdater(
  private val context: Context,
  rxBus: RxBus
) {

  init {
    rxBus.register(this)
  }

  @Subscribe fun onLoginEvent(loginEvent: LoginEvent) {
    updateWidgets()
  }

  @Subscribe fun onLogoutEvent(logoutEvent: LogoutEvent) {
    logoutEvent.toString()
    updateWidgets()
  }

  @Subscribe fun onAccountEvent(event: AuthMethodsChangedEvent) {
    event.toString()
    updateWidgets()
  }

  fun updateWidgets() {
    // The provider is looked up by name; the intent gets no component when the class is missing.
    val providerClass = try {
      Class.forName("nb.features.platformwidget.savings.watchlistwidget.WatchlistAppWidgetProvider")
    } catch (e: ClassNotFoundException) {
      null
    }
    // Both branches set the same action, so the broadcast is sent either way; when the class is
    // found, the intent is explicit to that provider.
    val intent = (if (providerClass != null) Intent(context, providerClass) else Intent()).apply {
      action = "nb.features.platformwidget.savings.broadcast.UpdateWidget"
    }
    context.sendBroadcast(intent)
  }
}
