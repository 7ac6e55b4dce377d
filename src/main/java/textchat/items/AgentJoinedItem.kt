/*
 * Holds a chat row for an agent or chat bot joining, tagged with the agent-joined view type
 * through ChatEvent. Equality, hashing and toString all rest on the five constructor values plus
 * messageFeedback.
 */
package textchat.items

import app.cydalia.internal.ActionHandler
import app.common.text.TransitionCallbacks
import app.dialogs.HashCombiner
import app.model.MessageFeedback
import nb.features.textchat.model.ChatResponseOption
import ui.callbacks.CallbackAdapter

class AgentJoinedItem(
        val name: String,
        val message: String,
        val intentId: String?,
        val isChatBot: Boolean,
        val showWelcomeMessage: Boolean)
    : ChatEvent(ChatEvent.ViewType.VIEWTYPE_AGENT_JOINED) 
{
    /**
     * These mutable fields, except messageFeedback, take no part in equals or hashCode, so
     * updating them leaves an item equal to an earlier copy.
     */
    var isSelected: Boolean = false
    var actionHandler: CallbackAdapter? = null
    var agentRecord: ActionHandler? = null
    /**
     * messageFeedback counts toward equality and hash, so setting it makes the item differ from
     * one built with the same constructor values.
     */
    var messageFeedback: MessageFeedback = MessageFeedback.NEUTRAL
    var options: List<ChatResponseOption> = emptyList()
    var isEnabled: Boolean = true
    
    override fun equals(other: Any?): Boolean
    {
        if (this === other)
        {
            return true
        }
        if (other !is AgentJoinedItem)
        {
            return false
        }
        // The !! cannot throw here, because the is-check above has already ruled out null.
        val that = other as AgentJoinedItem?
        if (name != that!!.name)
        {
            return false
        }
        if (message != that.message)
        {
            return false
        }
        if (isChatBot != that.isChatBot)
        {
            return false
        }
        if (showWelcomeMessage != that.showWelcomeMessage)
        {
            return false
        }
        if (intentId != that.intentId)
        {
            return false
        }
        return if (messageFeedback != that.messageFeedback) false else true
    }
    
    override fun hashCode(): Int
    {
        var result = name.hashCode() * 31
        result = TransitionCallbacks.hashStringCombine(message, result, 31)
        result = HashCombiner.combineBoolean(result, 31, isChatBot)
        result = HashCombiner.combineBoolean(result, 31, showWelcomeMessage)
        // A null intentId adds 0 before the multiply, so a running result of 5 becomes (5 + 0) *
        // 31 = 155.
        result = (result + (if (intentId != null) intentId.hashCode() else 0)) * 31
        result = messageFeedback.hashCode() + result
        return result
    }
    
    override fun toString(): String
    {
        return ("TextChatAgentJoinedItem(name=" + name + ", message=" + message
                + ", isChatBot=" + isChatBot + ", showWelcomeMessage=" + showWelcomeMessage
                + ", intentId=" + intentId + ", messageFeedback=" + messageFeedback + ")")
    }
}
