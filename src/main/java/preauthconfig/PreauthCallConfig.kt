package preauthconfig

/**
 * The pre-authenticated call's configuration, a singleton of the preauth-call module
 * (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallConfig
