package app.bridge2

import app.auth2.SessionId
import app.auth2.UserAlias
import app.auth2.UserId
import app.events3.LoginStepAndLogin
import app.logging3.EventType
import java.util.UUID

/**
 * Sends the user's login for the running session: one [LoginStepAndLogin] message with the
 * session, user and alias, its single factor (index 0) completed, under a new action id for this
 * login; skipped when the server config has switched the action off.
 */
internal class StepTransitionBlock(
    private val sdk: SdkInstance,
    private val sessionId: SessionId,
    private val userId: UserId,
    private val userAlias: UserAlias,
) : (SessionManager) -> Unit {

    override fun invoke(instance: SessionManager) {
        val block = LoginStepAndLogin(sessionId.value, userId.value, 0, UUID.randomUUID().toString(), userAlias.value)
        sdk.runActionIfEnabled(instance, block, EventType.LOGIN_STEP_AND_LOGIN)
    }
}
