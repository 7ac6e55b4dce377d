/*
 * Builds one MessagePack message "a22" that reports a login step and a login for the same actionId
 * together. The step is always STEP_ACCEPTED with SecurityItemType.NONE, so only the ids, alias
 * and factor index vary. The timestamp is fixed at construction and is part of equality.
 */
package app.events3

import app.bridge2.ProtocolKind
import messages.frontend.FrontendIntegrationMessage
import messages.frontend.LoginData
import messages.frontend.LoginStepData
import frontend.LoginStepResult
import frontend.SecurityItemType
import app.logging3.UpMessage
import app.util4.PairProvider

class LoginStepAndLogin(
    private val sessionId: String?,
    private val userId: String,
    private val loginFactorIndex: Int,
    private val actionId: String,
    private val userAlias: String?,
) : PairProvider {

    private val timestampMs = System.currentTimeMillis()

    override fun getPair(): Pair<UpMessage, ProtocolKind> {
        // The same actionId feeds both the step and the login data, tying the two records
        // together.
        val loginStepData = LoginStepData(actionId, userAlias, loginFactorIndex, LoginStepResult.STEP_ACCEPTED, SecurityItemType.NONE)
        val loginData = LoginData(actionId)
        // userId is non-null here, unlike ActionCreate, so this message always names a user.
        val frontendIntegrationMessage = FrontendIntegrationMessage(sessionId, userId, loginStep = loginStepData, login = loginData, timestampMs = timestampMs)
        return Pair(UpMessage("a22", data = frontendIntegrationMessage), ProtocolKind.MESSAGE_PACK)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginStepAndLogin) return false
        return sessionId == other.sessionId && userId == other.userId && actionId == other.actionId &&
            userAlias == other.userAlias && loginFactorIndex == other.loginFactorIndex &&
            timestampMs == other.timestampMs
    }

    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = result * 31 + userId.hashCode()
        result = result * 31 + actionId.hashCode()
        result = result * 31 + (userAlias?.hashCode() ?: 0)
        // The Int is added as-is, since an Int's hash is its own value.
        result = result * 31 + loginFactorIndex
        // securityItem is always null
        result = result * 31
        return result * 31 + timestampMs.hashCode()
    }

    /**
     * securityItem is printed as null because no field holds it.
     */
    override fun toString(): String =
        "LoginStepAndLogin(sessionId=$sessionId, userId=$userId, actionId=$actionId, userAlias=$userAlias, " +
            "loginFactorIndex=$loginFactorIndex, securityItem=null, timestampMs=$timestampMs)"
}
