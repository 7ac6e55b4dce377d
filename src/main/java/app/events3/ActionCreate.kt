/*
 * Builds the outgoing message recording that a payment action was created. getPair wraps the
 * action id and the fixed type "create_payment" in ActionCreateData inside a
 * FrontendIntegrationMessage, tags it "a22" and pairs it with MessagePack encoding. Equality
 * includes the construction-time timestamp, so two instances with equal ids are unequal unless
 * made in the same millisecond.
 */
package app.events3

import app.bridge2.ProtocolKind
import messages.frontend.ActionCreateData
import messages.frontend.FrontendIntegrationMessage
import app.logging3.UpMessage
import app.util4.PairProvider

class ActionCreate(
    private val sessionId: String?,
    private val userId: String?,
    private val actionId: String
) : PairProvider {

    private val type: String = "create_payment"
    /**
     * Captured once at construction, so repeated getPair calls send the same time.
     */
    private val timestampMs = System.currentTimeMillis()

    override fun getPair(): Pair<UpMessage, ProtocolKind> {
        val actionCreateData = ActionCreateData(actionId, type)
        val frontendIntegrationMessage = FrontendIntegrationMessage(sessionId, userId, actionCreate = actionCreateData, timestampMs = timestampMs)
        return Pair(UpMessage("a22", data = frontendIntegrationMessage), ProtocolKind.MESSAGE_PACK)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionCreate) return false
        return sessionId == other.sessionId && userId == other.userId && actionId == other.actionId &&
            type == other.type && timestampMs == other.timestampMs
    }

    override fun hashCode(): Int {
        var result = sessionId?.hashCode() ?: 0
        result = result * 31 + (userId?.hashCode() ?: 0)
        result = result * 31 + actionId.hashCode()
        result = result * 31 + type.hashCode()
        // properties is always null
        result = result * 31
        return result * 31 + timestampMs.hashCode()
    }

    override fun toString(): String =
        "ActionCreate(sessionId=$sessionId, userId=$userId, actionId=$actionId, type=$type, properties=null, timestampMs=$timestampMs)"
}
