package preauthdata

/**
 * The pre-authenticated calls' data, a singleton of the preauth-call module
 * (app.bootstrap.KoinModules, last branch).
 */
interface PreauthCallRepository
