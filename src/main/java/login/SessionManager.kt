package login

/** The login session manager, under the name some callers use. */
typealias SessionManager = app.session.SessionManager
