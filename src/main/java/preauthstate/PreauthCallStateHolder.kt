package preauthstate

/**
 * Holds the state of the pre-authenticated call, a singleton of the preauth-call module
 * (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallStateHolder
