package sessionstore

/** The signed-in session, under the name its callers here use; see [session.SessionManager]. */
typealias SessionManager = session.SessionManager
