@file:JvmMultifileClass
@file:JvmName("TextUtilsKt")

package app.functions

import org.koin.core.context.GlobalContext
import session.SessionManager

/**
 * Whether a signed-in session is alive, so that news about the user's own meetings (the count of
 * joinable meetings on the bus) may still go out; false while Koin or the session manager is not
 * there.
 */
fun isEnabled(): Boolean =
    GlobalContext.getKoinApplicationOrNull()?.koin?.getOrNull<SessionManager>()?.isEnabled() == true
