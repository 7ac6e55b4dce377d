package preauthnotify

/**
 * The pre-authenticated call's notifications, a singleton of the preauth-call module
 * (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallNotifier
