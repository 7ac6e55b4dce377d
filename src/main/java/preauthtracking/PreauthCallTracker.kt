package preauthtracking

/**
 * The pre-authenticated call's tracking, a singleton of the preauth-call module
 * (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallTracker
