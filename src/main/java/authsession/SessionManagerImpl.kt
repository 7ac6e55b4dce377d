package authsession

/** The session manager under the name the session jobs import; see [app.session.SessionManager]. */
typealias SessionManagerImpl = app.session.SessionManager
