package app.di10

import org.koin.core.scope.Scope
import session.SessionManager
import session.SessionStore

/**
 * Koin definitions of the session; [kind] names the definition in the merged hub. The
 * [SessionStore] binding hands out the app's session manager (which is the store of the token
 * and session identifiers) rather than a second instance.
 */
class SessionDefinitions(val kind: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as Scope
        val store: SessionStore = scope.get<SessionManager>()
        return store
    }
}
