package preauthservice

import preauthdata.PreauthCallRepository

/**
 * The pre-authenticated call's service over its [repository], a singleton of the preauth-call
 * module (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallService(val repository: PreauthCallRepository)
