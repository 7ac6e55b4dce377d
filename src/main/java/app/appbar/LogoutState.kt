/*
 * Pairs how a logout is carried out with the reason for it, and both are required.
 */
package app.appbar

import app.auth.token.LogoutMethod
import app.auth.token.LogoutReason

data class LogoutState(
        val method: LogoutMethod,
        val reason: LogoutReason,
)
