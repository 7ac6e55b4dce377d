package app.bridge2

import app.auth2.ActionId
import app.auth2.SessionId
import app.auth2.UserId
import app.events3.ActionCreate
import app.logging3.EventType

/**
 * Sends the front end's "create payment" action for the running session: an [ActionCreate]
 * message with the session, user and action ids, unless the server config has switched the
 * action off.
 */
internal class FrontendActionHandler(
    private val sdk: SdkInstance,
    private val sessionId: SessionId,
    private val userId: UserId,
    private val actionId: ActionId,
) : (SessionManager) -> Unit {

    override fun invoke(instance: SessionManager) {
        val block = ActionCreate(sessionId.value, userId.value, actionId.value)
        sdk.runActionIfEnabled(instance, block, EventType.ACTION_CREATE)
    }
}
