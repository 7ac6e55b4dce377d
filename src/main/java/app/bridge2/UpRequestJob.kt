/*
 * Runs an UpRequestTask inside a ScheduledAction with SwitchLambda(1, session) and
 * BooleanPassthroughCopy.instance, and returns finish()'s result.
 */
package app.bridge2

import app.security.ScheduledAction
import app.security.UpRequestHolder
import selection.SwitchLambda

internal class UpRequestJob(private val request: UpRequestHolder, private val cookieStore: SdkInstance, private val session: SessionManager) : () -> Boolean {
    override fun invoke(): Boolean {
        return ScheduledAction(session, UpRequestTask(request, cookieStore, session), SwitchLambda(1, session), BooleanPassthroughCopy.instance).finish()
    }

}
