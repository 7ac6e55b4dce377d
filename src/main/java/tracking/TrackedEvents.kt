package tracking

import app.events.AgreementSwitchedEvent
import app.events.ConsentUpdateEvent
import app.events.HybridDeeplinkEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.events.TokenRefreshEvent

/**
 * The app events the support page follows (the bus events SupportPresenter subscribes to), by
 * name, for the page's capability description.
 */
object TrackedEvents {
    val names: Lazy<List<String>> = lazy {
        listOf(
            LanguageChangedEvent::class.java,
            AgreementSwitchedEvent::class.java,
            ConsentUpdateEvent::class.java,
            TokenRefreshEvent::class.java,
            HybridDeeplinkEvent::class.java,
            LogoutEvent::class.java,
        ).map { it.simpleName }
    }
}
