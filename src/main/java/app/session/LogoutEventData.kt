package app.session

import app.auth.token.LogoutMethod
import app.common.ExtraData

/** The extra data of an analytics logout event: how the logout was started. */
class LogoutEventData(logoutMethod: LogoutMethod) : ExtraData(logoutMethod)
