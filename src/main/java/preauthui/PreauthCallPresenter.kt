package preauthui

import preauthservice.PreauthCallService
import preauthstate.PreauthCallStateHolder

/**
 * The pre-authenticated call screen's presenter over the module's [service] and [stateHolder],
 * built anew for each lookup (app.bootstrap.KoinModules, last branch).
 */
class PreauthCallPresenter(val service: PreauthCallService, val stateHolder: PreauthCallStateHolder)
