package app.features

import org.koin.core.scope.Scope
import app.ui6.ScreenTracker
import session.SessionManager

/**
 * Koin definitions of the app-wide callbacks; [kind] names the definition in the merged hub.
 * The callback bound here is the session's [ScreenTracker] (app.chat.KoinModuleDefinitions reads
 * this binding as one): the session manager, which runs the inactivity timer from the activities'
 * pause/resume/interaction callbacks.
 */
class CallbackDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val tracker = scope.get<SessionManager>() as ScreenTracker
        return tracker
    }
}
